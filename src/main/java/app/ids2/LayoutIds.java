package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    public static int activityItem = com.zalvario.elmeno.student.R.layout.activity_item;
    public static int activityListItem = com.zalvario.elmeno.student.R.layout.activity_list_item;
    public static int activityRecentActivity = com.zalvario.elmeno.student.R.layout.activity_recent_activity;
    public static int activityVallaLor = com.zalvario.elmeno.student.R.layout.activity_valla_lor;
    public static int activity_image_viewer = com.zalvario.elmeno.student.R.layout.activity_image_viewer;
    public static int activity_video_player = com.zalvario.elmeno.student.R.layout.activity_video_player;
    public static int bottomSheetBluetoothLocation = com.zalvario.elmeno.student.R.layout.bottom_sheet_bluetooth_location;
    public static int bottomSheetDocumentOptions = com.zalvario.elmeno.student.R.layout.bottom_sheet_document_options;
    public static int bottomSheetEnableCameraAlert = com.zalvario.elmeno.student.R.layout.bottom_sheet_enable_camera_alert;
    public static int bottomSheetNotificationPermission = com.zalvario.elmeno.student.R.layout.bottom_sheet_notification_permission;
    public static int bottomSheetOtpVerification = com.zalvario.elmeno.student.R.layout.bottom_sheet_otp_verification;
    public static int bottomSheetQuizResult = com.zalvario.elmeno.student.R.layout.bottom_sheet_quiz_result;
    public static int calendarYearItem = com.zalvario.elmeno.student.R.layout.calendar_year_item;
    public static int custom_tab = com.zalvario.elmeno.student.R.layout.custom_tab;
    public static int documentItem = com.zalvario.elmeno.student.R.layout.document_item;
    public static int fragmentImageProcessing = com.zalvario.elmeno.student.R.layout.fragment_image_processing;
    public static int fragmentPermissions = com.zalvario.elmeno.student.R.layout.fragment_permissions;
    public static int item_document = com.zalvario.elmeno.student.R.layout.item_document;
    public static int item_session = com.zalvario.elmeno.student.R.layout.item_session;
    public static int layoutErrorSnackbar = com.zalvario.elmeno.student.R.layout.layout_error_snackbar;
    public static int layoutSubmitFeedbackSnackbar = com.zalvario.elmeno.student.R.layout.layout_submit_feedback_snackbar;
    public static int layoutSuccessSnackbar = com.zalvario.elmeno.student.R.layout.layout_success_snackbar;
    public static int layoutUndoSnackbar = com.zalvario.elmeno.student.R.layout.layout_undo_snackbar;
    public static int layout_lecture_feedback_self_evaluation = com.zalvario.elmeno.student.R.layout.layout_lecture_feedback_self_evaluation;
    public static int layout_web_view = com.zalvario.elmeno.student.R.layout.layout_web_view;
    public static int session_item = com.zalvario.elmeno.student.R.layout.session_item;
    public static int sloSurveyItem = com.zalvario.elmeno.student.R.layout.slo_survey_item;
}
