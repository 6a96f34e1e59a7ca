package app.res;

/** Resource ids under the names the code reads, pointing at R. */
public final class ViewIds {
    public static int uiBtnEventAction = com.zalvario.elmeno.student.R.id.uiBtnEventAction;
    public static int uiIvMergedTag = com.zalvario.elmeno.student.R.id.uiIvMergedTag;
    public static int uiTvActProgress = com.zalvario.elmeno.student.R.id.uiTvActProgress;
    public static int uiTvCourseName = com.zalvario.elmeno.student.R.id.uiTvCourseName;
    public static int uiTvCourseType = com.zalvario.elmeno.student.R.id.uiTvCourseType;
    public static int uiTvEventInfraType = com.zalvario.elmeno.student.R.id.uiTvEventInfraType;
    public static int uiTvEventTime = com.zalvario.elmeno.student.R.id.uiTvEventTime;
    public static int uiTvQuizAction = com.zalvario.elmeno.student.R.id.uiTvQuizAction;
    public static int uiTvQuizDescription = com.zalvario.elmeno.student.R.id.uiTvQuizDescription;
    public static int uiTvQuizName = com.zalvario.elmeno.student.R.id.uiTvQuizName;
    public static int uiTvScheduleDate = com.zalvario.elmeno.student.R.id.uiTvScheduleDate;
}
