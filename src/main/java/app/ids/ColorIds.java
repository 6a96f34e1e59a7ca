/*
 * Holds three mutable ints, set from ascending literals once at class initialization.
 */
package app.ids;

public final class ColorIds {
    public static int colorA;
    public static int colorB;
    public static int colorC;

    static {
        ColorIds.colorA = 2131623939;
        ColorIds.colorB = 2131623941;
        ColorIds.colorC = 2131623943;
    }
}
