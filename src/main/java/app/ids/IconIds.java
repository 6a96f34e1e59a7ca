package app.ids;

/**
 * Holds the icon IDs as public static ints. None is final, so none is a compile-time constant:
 * they cannot be switch case labels, and any code can overwrite one for every later reader.
 */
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
        // Values rise strictly from iconA to iconV, 2131230832 to 2131231431, so none repeats.
        // Gaps are uneven: iconR to iconS is 159, while iconN to iconP are consecutive.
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
}
