package ids;

/**
 * Colors of the chat forward screen, pointing at the app's color resources.
 */
public final class ColorIds {
    public static int primary = com.zalvario.elmeno.student.R.color.white;
    public static int accent = com.zalvario.elmeno.student.R.color.accent;
    public static int content = com.zalvario.elmeno.student.R.color.white;
    public static int title = com.zalvario.elmeno.student.R.color.textColor;
    public static int text = com.zalvario.elmeno.student.R.color.textColor;
}
