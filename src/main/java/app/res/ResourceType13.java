/*
 * Holds 18 public static, non-final int fields, each set to the hexadecimal literal in its name
 * with upper half 0x7f13. The blank lines split them into four groups but have no effect on the
 * code.
 */
package app.res;

public final class ResourceType13 {
    public static int res7f1301f2 = 0x7f1301f2;
    public static int res7f1301f7 = 0x7f1301f7;
    public static int res7f130209 = 0x7f130209;
    public static int res7f13020a = 0x7f13020a;

    public static int res7f1301ca = 0x7f1301ca;
    public static int res7f1301d1 = 0x7f1301d1;
    /**
     * In this group 0x7f1301d5 comes before 0x7f1301cf, so values are not kept sorted even within
     * a group.
     */
    public static int res7f1301d5 = 0x7f1301d5;
    public static int res7f1301cf = 0x7f1301cf;

    public static int res7f1301df = 0x7f1301df;
    public static int res7f1301e0 = 0x7f1301e0;
    public static int res7f1301e6 = 0x7f1301e6;
    public static int res7f1301e1 = 0x7f1301e1;
    public static int res7f1301e2 = 0x7f1301e2;
    public static int res7f1301e4 = 0x7f1301e4;

    public static int res7f1301ea = 0x7f1301ea;
    public static int res7f1301ec = 0x7f1301ec;
    public static int res7f1301ed = 0x7f1301ed;
    public static int res7f1301f0 = 0x7f1301f0;
}
