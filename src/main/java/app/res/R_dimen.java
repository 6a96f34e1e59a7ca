package app.res;

/** Resource ids under the names the code reads, pointing at R. */
public final class R_dimen {
    public static int highlight_color = com.zalvario.elmeno.student.R.dimen.highlight_color;
}
