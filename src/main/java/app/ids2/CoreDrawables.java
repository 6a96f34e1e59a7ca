package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class CoreDrawables {
    public static int correct_option_bg = com.zalvario.elmeno.student.R.drawable.correct_option_bg;
    public static int wrong_option_bg = com.zalvario.elmeno.student.R.drawable.wrong_option_bg;
}
