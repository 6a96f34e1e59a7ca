package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class ResourceColors {
    public static int screenBackground = com.zalvario.elmeno.student.R.color.screenBackground;
    public static int textPrimary = com.zalvario.elmeno.student.R.color.textPrimary;
}
