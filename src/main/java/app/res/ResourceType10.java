/*
 * Holds seven public static, non-final int fields whose values run without gaps from 0x7f10000a to
 * 0x7f100010, each equal to the literal in its name.
 */
package app.res;

public final class ResourceType10 {
    public static int res7f10000a = 0x7f10000a;
    public static int res7f10000b = 0x7f10000b;
    public static int res7f10000c = 0x7f10000c;
    public static int res7f10000d = 0x7f10000d;
    public static int res7f10000e = 0x7f10000e;
    public static int res7f10000f = 0x7f10000f;
    public static int res7f100010 = 0x7f100010;
}
