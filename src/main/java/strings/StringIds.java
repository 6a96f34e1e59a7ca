package strings;

/** String ids under the names the login screen reads, pointing at R. */
public final class StringIds {
    public static int token_fetch_failed = com.zalvario.elmeno.student.R.string.token_fetch_failed;
    public static int secure_login_notice = com.zalvario.elmeno.student.R.string.secure_login_notice;
    public static int face_login_notice = com.zalvario.elmeno.student.R.string.face_login_notice;
    public static int arabic = com.zalvario.elmeno.student.R.string.arabic;
    public static int slow_network = com.zalvario.elmeno.student.R.string.slow_network;
    public static int biometric_title = com.zalvario.elmeno.student.R.string.biometric_title;
    public static int biometric_subtitle = com.zalvario.elmeno.student.R.string.biometric_subtitle;
    public static int cancel = com.zalvario.elmeno.student.R.string.cancel;
    public static int biometric_failed = com.zalvario.elmeno.student.R.string.biometric_failed;
    public static int biometric_succeeded = com.zalvario.elmeno.student.R.string.biometric_succeeded;
}
