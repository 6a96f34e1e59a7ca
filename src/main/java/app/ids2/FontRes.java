package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class FontRes {
    public static int body = com.zalvario.elmeno.student.R.font.body;
    public static int body_font = com.zalvario.elmeno.student.R.font.body_font;
    public static int heading = com.zalvario.elmeno.student.R.font.heading;
    public static int inter_semibold = com.zalvario.elmeno.student.R.font.inter_semibold;
    public static int primary = com.zalvario.elmeno.student.R.font.primary;
    public static int termsFont = com.zalvario.elmeno.student.R.font.terms_font;
    public static int titleFont = com.zalvario.elmeno.student.R.font.title_font;
}
