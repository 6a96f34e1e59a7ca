package app.layouts;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    public static int activityAssignments = com.zalvario.elmeno.student.R.layout.activity_assignments;
}
