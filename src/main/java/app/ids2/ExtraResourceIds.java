/*
 * Exposes public static int resource ids: two fixed literals and four style ids read from R.
 */
package app.ids2;

public final class ExtraResourceIds {
    /**
     * These literal values, unlike the style fields below, do not follow changes to R.
     */
    public static int firstResourceId = 2131951893;
    public static int secondResourceId = 2131951904;

    public static int CustomDialog = com.zalvario.elmeno.student.R.style.CustomDialog;
    public static int bottomSheetDialogStyle = com.zalvario.elmeno.student.R.style.bottomSheetDialogStyle;
    public static int bottomSheetDialogTheme = com.zalvario.elmeno.student.R.style.bottomSheetDialogTheme;
    public static int bottom_sheet_dialog_theme = com.zalvario.elmeno.student.R.style.bottom_sheet_dialog_theme;
}
