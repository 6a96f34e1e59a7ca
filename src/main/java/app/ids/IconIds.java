/*
 * Keeps two sets of mutable static int fields. Twenty-two letter-suffixed fields get literals in a
 * static block, then eighteen fields are copied from the drawable holder of the external R class.
 * Java runs the block and the field initializers once, in source order, on first active use of the
 * class. The literal block therefore finishes before any copy begins, and every field reads 0
 * until then.
 */
package app.ids;

public final class IconIds {
    public static int iconA;
    public static int iconB;
    public static int iconC;
    public static int iconD;
    public static int iconE;
    public static int iconF;
    public static int iconG;
    public static int iconH;
    public static int iconI;
    public static int iconJ;
    public static int iconK;
    public static int iconL;
    public static int iconM;
    public static int iconN;
    public static int iconO;
    public static int iconP;
    public static int iconQ;
    public static int iconR;
    public static int iconS;
    public static int iconT;
    public static int iconU;
    public static int iconV;

    static {
        // The twenty-two literals rise strictly from iconA 2131230832 to iconV 2131231431, so no
        // two fields share a value. Code added here must not read the copied fields below, because
        // they are still 0 while this block runs.
        IconIds.iconA = 2131230832;

        IconIds.iconB = 2131230921;

        IconIds.iconC = 2131230922;
        IconIds.iconD = 2131231039;

        IconIds.iconE = 2131231045;
        IconIds.iconF = 2131231055;

        IconIds.iconG = 2131231057;
        IconIds.iconH = 2131231068;

        IconIds.iconI = 2131231103;
        IconIds.iconJ = 2131231105;

        IconIds.iconK = 2131231134;
        IconIds.iconL = 2131231142;
        IconIds.iconM = 2131231152;

        IconIds.iconN = 2131231169;
        IconIds.iconO = 2131231170;
        IconIds.iconP = 2131231171;
        IconIds.iconQ = 2131231175;

        IconIds.iconR = 2131231254;
        IconIds.iconS = 2131231413;

        IconIds.iconT = 2131231428;
        IconIds.iconU = 2131231429;
        IconIds.iconV = 2131231431;
    }
    /**
     * The copied fields run in character-code order of their Java names, which is why ic_arrow_up
     * follows icImage. None of them is final, so none can serve as a switch case label.
     */
    public static int attachmentIcon = com.zalvario.elmeno.student.R.drawable.attachment_icon;
    public static int benchmarkArrow = com.zalvario.elmeno.student.R.drawable.benchmark_arrow;
    public static int benchmarkTop = com.zalvario.elmeno.student.R.drawable.benchmark_top;
    public static int chatIconDrawable = com.zalvario.elmeno.student.R.drawable.chat_icon_drawable;
    public static int chatIconVector = com.zalvario.elmeno.student.R.drawable.chat_icon_vector;
    public static int checkedIcon = com.zalvario.elmeno.student.R.drawable.checked_icon;
    public static int fileIcon = com.zalvario.elmeno.student.R.drawable.file_icon;
    public static int icImage = com.zalvario.elmeno.student.R.drawable.ic_image;
    public static int ic_arrow_up = com.zalvario.elmeno.student.R.drawable.ic_arrow_up;
    public static int ic_cloud_slash = com.zalvario.elmeno.student.R.drawable.ic_cloud_slash;
    public static int ic_success = com.zalvario.elmeno.student.R.drawable.ic_success;
    public static int imageIcon = com.zalvario.elmeno.student.R.drawable.image_icon;
    public static int likeIcon = com.zalvario.elmeno.student.R.drawable.like_icon;
    public static int mergedSession = com.zalvario.elmeno.student.R.drawable.merged_session;
    public static int quizPointIcon = com.zalvario.elmeno.student.R.drawable.quiz_point_icon;
    public static int selectedFilterBackground = com.zalvario.elmeno.student.R.drawable.selected_filter_background;
    public static int selectedFilterIcon = com.zalvario.elmeno.student.R.drawable.selected_filter_icon;
    public static int selectedForeground = com.zalvario.elmeno.student.R.drawable.selected_foreground;
}
