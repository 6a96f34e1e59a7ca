package app.theme.dimens;

/** Resource ids under the names the code reads, pointing at R. */
public final class Dimens {
    public static int buttonCornerRadius = com.zalvario.elmeno.student.R.dimen.buttonCornerRadius;
    public static int buttonHeight = com.zalvario.elmeno.student.R.dimen.buttonHeight;
    public static int buttonVerticalPadding = com.zalvario.elmeno.student.R.dimen.buttonVerticalPadding;
    public static int cardCornerRadius = com.zalvario.elmeno.student.R.dimen.cardCornerRadius;
    public static int cardElevation = com.zalvario.elmeno.student.R.dimen.cardElevation;
    public static int contentPadding = com.zalvario.elmeno.student.R.dimen.contentPadding;
    public static int defaultPadding = com.zalvario.elmeno.student.R.dimen.defaultPadding;
    public static int iconSize = com.zalvario.elmeno.student.R.dimen.iconSize;
    public static int iconTopPadding = com.zalvario.elmeno.student.R.dimen.iconTopPadding;
    public static int topPadding = com.zalvario.elmeno.student.R.dimen.topPadding;
}
