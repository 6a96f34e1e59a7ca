package lecturelayouts;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    // LeaveManagementWarningActivity inflates ActivityCoursesBinding, so its layout is activity_courses.
    public static int activityLeaveManagementWarning = com.zalvario.elmeno.student.R.layout.activity_courses;
}
