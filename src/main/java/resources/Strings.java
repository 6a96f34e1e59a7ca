package resources;

/** Resource ids under the names the code reads, pointing at R. */
public final class Strings {
    public static int copied_message = com.zalvario.elmeno.student.R.string.copied_message;
    public static int course_subtitle_format = com.zalvario.elmeno.student.R.string.course_subtitle_format;
    public static int document_list_error = com.zalvario.elmeno.student.R.string.document_list_error;
    public static int document_viewer_title = com.zalvario.elmeno.student.R.string.document_viewer_title;
    public static int download_clicked_message = com.zalvario.elmeno.student.R.string.download_clicked_message;
    public static int network_status_message = com.zalvario.elmeno.student.R.string.network_status_message;
    public static int sessions_progress_format = com.zalvario.elmeno.student.R.string.sessions_progress_format;
    public static int tab_all = com.zalvario.elmeno.student.R.string.tab_all;
    public static int tab_starred = com.zalvario.elmeno.student.R.string.tab_starred;
}
