package ui.poolingcontainer;

/** The view tag ids that the pooling-container functions key their state by. */
final class AssignmentDetails2 {
    static int poolingContainerListenerHolderTag = com.zalvario.elmeno.student.R.id.pooling_container_listener_holder_tag;
    static int isPoolingContainerTag = com.zalvario.elmeno.student.R.id.is_pooling_container_tag;
}
