package layouts;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    public static int ACTIVITY_ASSIGNMENTS = com.zalvario.elmeno.student.R.layout.activity_assignments;
    public static int activityCalendarView = com.zalvario.elmeno.student.R.layout.activity_calendar_view;
    public static int activityViewAssignmentReports = com.zalvario.elmeno.student.R.layout.activity_view_assignment_reports;
    public static int activity_login = com.zalvario.elmeno.student.R.layout.activity_login;
}
