package dimens;

/** Resource ids under the names the code reads, pointing at R. */
public final class Dimens {
    public static int borderCornerRadius = com.zalvario.elmeno.student.R.dimen.borderCornerRadius;
    public static int bottomSpacing = com.zalvario.elmeno.student.R.dimen.bottomSpacing;
    public static int buttonHeight = com.zalvario.elmeno.student.R.dimen.buttonHeight;
    public static int cornerRadius = com.zalvario.elmeno.student.R.dimen.cornerRadius;
    public static int credentialSpacing = com.zalvario.elmeno.student.R.dimen.credentialSpacing;
    public static int credentialTextSize = com.zalvario.elmeno.student.R.dimen.credentialTextSize;
    public static int fieldBottomSpacing = com.zalvario.elmeno.student.R.dimen.fieldBottomSpacing;
    public static int fieldCornerRadius = com.zalvario.elmeno.student.R.dimen.fieldCornerRadius;
    public static int horizontalPadding = com.zalvario.elmeno.student.R.dimen.horizontalPadding;
    public static int linkTextSize = com.zalvario.elmeno.student.R.dimen.linkTextSize;
    public static int screenPadding = com.zalvario.elmeno.student.R.dimen.screenPadding;
    public static int strokeWidth = com.zalvario.elmeno.student.R.dimen.strokeWidth;
    public static int titleTopPadding = com.zalvario.elmeno.student.R.dimen.titleTopPadding;
    public static int topPadding = com.zalvario.elmeno.student.R.dimen.topPadding;
}
