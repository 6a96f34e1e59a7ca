package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class DrawableIds {
    public static int snackbarBackground = com.zalvario.elmeno.student.R.drawable.snackbar_background;
}
