package Y5;

/** Resource ids under the names the code reads, pointing at R. */
public final class ColorRes {
    public static int labelColor = com.zalvario.elmeno.student.R.color.labelColor;
    public static int linkColor = com.zalvario.elmeno.student.R.color.linkColor;
    /** The video player's loading indicator. */
    public static int U = com.zalvario.elmeno.student.R.color.accentColor;
}
