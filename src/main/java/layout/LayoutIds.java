package layout;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    public static int ANNOUNCEMENT_ACTIVITY = com.zalvario.elmeno.student.R.layout.announcement_activity;
    public static int ASSIGNMENT_WEB = com.zalvario.elmeno.student.R.layout.assignment_web;
}
