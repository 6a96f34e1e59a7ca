/*
 * Holds 67 named int values, each initialised to the hexadecimal literal in its name and all
 * sharing the upper half 0x7f0d. The fields are public, static and not final, and none depends on
 * another, so the order of declarations does not affect any value.
 */
package app.res;

/**
 * The class is final and its only members are static int fields, which here range from 0x7f0d0145
 * to 0x7f0d0197.
 */
public final class ResourceType0d {
    /**
     * The first 26 fields rise in steps of one from 0x7f0d0164 to 0x7f0d017e, except that
     * 0x7f0d0176 is followed directly by 0x7f0d0178.
     */
    public static int res7f0d0164 = 0x7f0d0164;
    public static int res7f0d0165 = 0x7f0d0165;
    public static int res7f0d0166 = 0x7f0d0166;
    public static int res7f0d0167 = 0x7f0d0167;
    public static int res7f0d0168 = 0x7f0d0168;
    public static int res7f0d0169 = 0x7f0d0169;
    public static int res7f0d016a = 0x7f0d016a;
    public static int res7f0d016b = 0x7f0d016b;
    public static int res7f0d016c = 0x7f0d016c;
    public static int res7f0d016d = 0x7f0d016d;
    public static int res7f0d016e = 0x7f0d016e;
    public static int res7f0d016f = 0x7f0d016f;
    public static int res7f0d0170 = 0x7f0d0170;
    public static int res7f0d0171 = 0x7f0d0171;
    public static int res7f0d0172 = 0x7f0d0172;
    public static int res7f0d0173 = 0x7f0d0173;
    public static int res7f0d0174 = 0x7f0d0174;
    public static int res7f0d0175 = 0x7f0d0175;
    public static int res7f0d0176 = 0x7f0d0176;
    public static int res7f0d0178 = 0x7f0d0178;
    public static int res7f0d0179 = 0x7f0d0179;
    public static int res7f0d017a = 0x7f0d017a;
    public static int res7f0d017b = 0x7f0d017b;
    public static int res7f0d017c = 0x7f0d017c;
    public static int res7f0d017d = 0x7f0d017d;
    public static int res7f0d017e = 0x7f0d017e;
    /**
     * From here the fields alternate between a low run starting at 0x7f0d0145 and a high run
     * starting at 0x7f0d0187. Both runs skip some values; for example, 0x7f0d0148 is followed by
     * 0x7f0d014a.
     */
    public static int res7f0d0145 = 0x7f0d0145;
    public static int res7f0d0187 = 0x7f0d0187;
    public static int res7f0d0146 = 0x7f0d0146;
    public static int res7f0d0188 = 0x7f0d0188;
    public static int res7f0d0147 = 0x7f0d0147;
    public static int res7f0d0189 = 0x7f0d0189;
    public static int res7f0d0148 = 0x7f0d0148;
    public static int res7f0d018a = 0x7f0d018a;
    public static int res7f0d014a = 0x7f0d014a;
    public static int res7f0d018b = 0x7f0d018b;
    public static int res7f0d014b = 0x7f0d014b;
    public static int res7f0d018c = 0x7f0d018c;
    public static int res7f0d014e = 0x7f0d014e;
    public static int res7f0d018d = 0x7f0d018d;
    public static int res7f0d014f = 0x7f0d014f;
    public static int res7f0d018e = 0x7f0d018e;
    public static int res7f0d0150 = 0x7f0d0150;
    public static int res7f0d018f = 0x7f0d018f;
    public static int res7f0d0151 = 0x7f0d0151;
    public static int res7f0d0192 = 0x7f0d0192;
    public static int res7f0d0152 = 0x7f0d0152;
    public static int res7f0d0193 = 0x7f0d0193;
    public static int res7f0d0153 = 0x7f0d0153;
    public static int res7f0d0194 = 0x7f0d0194;
    public static int res7f0d0154 = 0x7f0d0154;
    public static int res7f0d0195 = 0x7f0d0195;
    public static int res7f0d0155 = 0x7f0d0155;
    public static int res7f0d0196 = 0x7f0d0196;
    public static int res7f0d0157 = 0x7f0d0157;
    public static int res7f0d0197 = 0x7f0d0197;
    /**
     * Once the high run ends at 0x7f0d0197, the low run continues alone up to 0x7f0d0163, one
     * below the first field's value, and skips 0x7f0d0160 on the way.
     */
    public static int res7f0d0158 = 0x7f0d0158;
    public static int res7f0d0159 = 0x7f0d0159;
    public static int res7f0d015a = 0x7f0d015a;
    public static int res7f0d015b = 0x7f0d015b;
    public static int res7f0d015c = 0x7f0d015c;
    public static int res7f0d015d = 0x7f0d015d;
    public static int res7f0d015e = 0x7f0d015e;
    public static int res7f0d015f = 0x7f0d015f;
    public static int res7f0d0161 = 0x7f0d0161;
    public static int res7f0d0162 = 0x7f0d0162;
    public static int res7f0d0163 = 0x7f0d0163;
}
