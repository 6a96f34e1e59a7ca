package colors;

/** Resource ids under the names the code reads, pointing at R. */
public final class AppColors {
    public static int screenBackground = com.zalvario.elmeno.student.R.color.screenBackground;
}
