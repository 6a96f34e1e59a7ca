package app.resources;

/** Resource ids under the names the code reads, pointing at R. */
public final class FontRes {
    public static int buttonFont = com.zalvario.elmeno.student.R.font.button_font;
}
