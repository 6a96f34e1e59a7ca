package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class CoreColors {
    public static int default_answer_text = com.zalvario.elmeno.student.R.color.default_answer_text;
    public static int digi_red = com.zalvario.elmeno.student.R.color.digi_red;
    public static int quiz_green = com.zalvario.elmeno.student.R.color.quiz_green;
    public static int wrong_answer_text = com.zalvario.elmeno.student.R.color.wrong_answer_text;
}
