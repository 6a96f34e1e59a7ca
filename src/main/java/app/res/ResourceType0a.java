/*
 * Holds a table of 226 named int values. Each field is initialised to the hexadecimal literal
 * spelled in its own name, and all of them share the upper half 0x7f0a, which matches the
 * class-name suffix. The class computes nothing, and every value sits in a public static field
 * that is read by name. Static initialisation runs in textual order, but every initializer is a
 * literal and no field refers to another, so the order of declarations has no effect on any value.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. Because no constructor is declared, Java
 * supplies a public no-argument one, but an instance would hold no state since every member is
 * static.
 */
public final class ResourceType0a {
    /**
     * Every value is a positive int because the top byte 0x7f leaves the sign bit clear. For
     * example, 0x7f0a00a6 is 0x7f0a × 65536 + 0xa6 = 2131361792 + 166 = 2131361958.
     */
    public static int res7f0a00a6 = 0x7f0a00a6;
    /**
     * These fields are static but not final, so none is a constant variable. A read from another
     * class fetches the value at run time instead of having it copied in by the compiler, any
     * assignment changes what every later read sees, and a field cannot be used as a switch case
     * label, which needs a constant expression.
     */
    public static int res7f0a01ac = 0x7f0a01ac;
    public static int res7f0a024d = 0x7f0a024d;
    public static int res7f0a0319 = 0x7f0a0319;
    /**
     * Declarations interleave four ascending runs instead of being sorted by value. Each group of
     * four fields takes the next value from each run, so the first group (0x7f0a00a6, 0x7f0a01ac,
     * 0x7f0a024d, 0x7f0a0319) is followed by 0x7f0a00a9, 0x7f0a01af, 0x7f0a024f and 0x7f0a031a.
     */
    public static int res7f0a00a9 = 0x7f0a00a9;
    public static int res7f0a01af = 0x7f0a01af;
    public static int res7f0a024f = 0x7f0a024f;
    public static int res7f0a031a = 0x7f0a031a;
    public static int res7f0a00b2 = 0x7f0a00b2;
    public static int res7f0a01b0 = 0x7f0a01b0;
    public static int res7f0a0250 = 0x7f0a0250;
    public static int res7f0a031b = 0x7f0a031b;
    public static int res7f0a00b3 = 0x7f0a00b3;
    public static int res7f0a01b1 = 0x7f0a01b1;
    public static int res7f0a0251 = 0x7f0a0251;
    public static int res7f0a031c = 0x7f0a031c;
    /**
     * Each name is spelled from its value, so two fields with equal values would share a name and
     * fail to compile; values within this class are therefore distinct. A new entry must be named
     * after its own value to keep that rule.
     */
    public static int res7f0a00b8 = 0x7f0a00b8;
    public static int res7f0a01b2 = 0x7f0a01b2;
    public static int res7f0a0252 = 0x7f0a0252;
    public static int res7f0a031e = 0x7f0a031e;
    public static int res7f0a00bd = 0x7f0a00bd;
    public static int res7f0a01b3 = 0x7f0a01b3;
    public static int res7f0a0253 = 0x7f0a0253;
    public static int res7f0a031f = 0x7f0a031f;
    public static int res7f0a00be = 0x7f0a00be;
    public static int res7f0a01b7 = 0x7f0a01b7;
    public static int res7f0a0254 = 0x7f0a0254;
    public static int res7f0a0320 = 0x7f0a0320;
    public static int res7f0a00bf = 0x7f0a00bf;
    public static int res7f0a01b8 = 0x7f0a01b8;
    public static int res7f0a0255 = 0x7f0a0255;
    public static int res7f0a0321 = 0x7f0a0321;
    public static int res7f0a00c0 = 0x7f0a00c0;
    public static int res7f0a01b9 = 0x7f0a01b9;
    public static int res7f0a0256 = 0x7f0a0256;
    public static int res7f0a0322 = 0x7f0a0322;
    public static int res7f0a00c1 = 0x7f0a00c1;
    public static int res7f0a01c1 = 0x7f0a01c1;
    public static int res7f0a0257 = 0x7f0a0257;
    public static int res7f0a0326 = 0x7f0a0326;
    public static int res7f0a00c2 = 0x7f0a00c2;
    public static int res7f0a01c3 = 0x7f0a01c3;
    public static int res7f0a0259 = 0x7f0a0259;
    public static int res7f0a032c = 0x7f0a032c;
    public static int res7f0a00ce = 0x7f0a00ce;
    public static int res7f0a01c4 = 0x7f0a01c4;
    public static int res7f0a0262 = 0x7f0a0262;
    public static int res7f0a032e = 0x7f0a032e;
    public static int res7f0a00cf = 0x7f0a00cf;
    public static int res7f0a01c5 = 0x7f0a01c5;
    public static int res7f0a0263 = 0x7f0a0263;
    public static int res7f0a0352 = 0x7f0a0352;
    public static int res7f0a00d0 = 0x7f0a00d0;
    public static int res7f0a01cc = 0x7f0a01cc;
    public static int res7f0a0264 = 0x7f0a0264;
    public static int res7f0a0353 = 0x7f0a0353;
    public static int res7f0a00db = 0x7f0a00db;
    public static int res7f0a01d8 = 0x7f0a01d8;
    public static int res7f0a027e = 0x7f0a027e;
    public static int res7f0a0354 = 0x7f0a0354;
    public static int res7f0a00dc = 0x7f0a00dc;
    public static int res7f0a01d9 = 0x7f0a01d9;
    public static int res7f0a02a9 = 0x7f0a02a9;
    public static int res7f0a0381 = 0x7f0a0381;
    public static int res7f0a00df = 0x7f0a00df;
    public static int res7f0a01da = 0x7f0a01da;
    public static int res7f0a02aa = 0x7f0a02aa;
    public static int res7f0a0382 = 0x7f0a0382;
    public static int res7f0a00e5 = 0x7f0a00e5;
    public static int res7f0a01df = 0x7f0a01df;
    public static int res7f0a02ab = 0x7f0a02ab;
    public static int res7f0a0385 = 0x7f0a0385;
    public static int res7f0a00f1 = 0x7f0a00f1;
    public static int res7f0a01e0 = 0x7f0a01e0;
    public static int res7f0a02ac = 0x7f0a02ac;
    public static int res7f0a0386 = 0x7f0a0386;
    public static int res7f0a00f2 = 0x7f0a00f2;
    public static int res7f0a01e2 = 0x7f0a01e2;
    public static int res7f0a02ad = 0x7f0a02ad;
    public static int res7f0a0389 = 0x7f0a0389;
    public static int res7f0a00f3 = 0x7f0a00f3;
    public static int res7f0a01e6 = 0x7f0a01e6;
    public static int res7f0a02b1 = 0x7f0a02b1;
    public static int res7f0a038a = 0x7f0a038a;
    public static int res7f0a00f8 = 0x7f0a00f8;
    public static int res7f0a01ec = 0x7f0a01ec;
    public static int res7f0a02b2 = 0x7f0a02b2;
    public static int res7f0a038c = 0x7f0a038c;
    public static int res7f0a00f9 = 0x7f0a00f9;
    public static int res7f0a01ed = 0x7f0a01ed;
    public static int res7f0a02b9 = 0x7f0a02b9;
    public static int res7f0a038f = 0x7f0a038f;
    public static int res7f0a00fb = 0x7f0a00fb;
    public static int res7f0a01ef = 0x7f0a01ef;
    public static int res7f0a02c8 = 0x7f0a02c8;
    public static int res7f0a03a1 = 0x7f0a03a1;
    public static int res7f0a00fc = 0x7f0a00fc;
    public static int res7f0a01f0 = 0x7f0a01f0;
    public static int res7f0a02cd = 0x7f0a02cd;
    public static int res7f0a03a2 = 0x7f0a03a2;
    public static int res7f0a00fd = 0x7f0a00fd;
    public static int res7f0a01f1 = 0x7f0a01f1;
    public static int res7f0a02d6 = 0x7f0a02d6;
    public static int res7f0a03a3 = 0x7f0a03a3;
    /**
     * From here the groups hold five fields. A new run is added in front, starting at 0x7f0a0033,
     * the lowest value in the class, while the other four runs continue with 0x7f0a00fe,
     * 0x7f0a01f7, 0x7f0a02d7 and 0x7f0a03a4.
     */
    public static int res7f0a0033 = 0x7f0a0033;
    public static int res7f0a00fe = 0x7f0a00fe;
    public static int res7f0a01f7 = 0x7f0a01f7;
    public static int res7f0a02d7 = 0x7f0a02d7;
    public static int res7f0a03a4 = 0x7f0a03a4;
    public static int res7f0a005e = 0x7f0a005e;
    public static int res7f0a00ff = 0x7f0a00ff;
    public static int res7f0a01f8 = 0x7f0a01f8;
    public static int res7f0a02d8 = 0x7f0a02d8;
    public static int res7f0a03ae = 0x7f0a03ae;
    public static int res7f0a005f = 0x7f0a005f;
    public static int res7f0a0100 = 0x7f0a0100;
    public static int res7f0a01fa = 0x7f0a01fa;
    public static int res7f0a02d9 = 0x7f0a02d9;
    /**
     * The last run jumps here from 0x7f0a03ae to 0x7f0a06d9, so the values are far from
     * contiguous. Adding an offset to one value does not, in general, give another field's value.
     */
    public static int res7f0a06d9 = 0x7f0a06d9;
    public static int res7f0a0060 = 0x7f0a0060;
    public static int res7f0a0101 = 0x7f0a0101;
    public static int res7f0a01fb = 0x7f0a01fb;
    public static int res7f0a02db = 0x7f0a02db;
    public static int res7f0a06da = 0x7f0a06da;
    public static int res7f0a0061 = 0x7f0a0061;
    public static int res7f0a0104 = 0x7f0a0104;
    public static int res7f0a01fe = 0x7f0a01fe;
    public static int res7f0a02dd = 0x7f0a02dd;
    public static int res7f0a06dd = 0x7f0a06dd;
    public static int res7f0a0062 = 0x7f0a0062;
    public static int res7f0a0119 = 0x7f0a0119;
    public static int res7f0a0206 = 0x7f0a0206;
    public static int res7f0a02de = 0x7f0a02de;
    public static int res7f0a06de = 0x7f0a06de;
    public static int res7f0a0063 = 0x7f0a0063;
    public static int res7f0a0130 = 0x7f0a0130;
    public static int res7f0a0207 = 0x7f0a0207;
    public static int res7f0a02df = 0x7f0a02df;
    public static int res7f0a06df = 0x7f0a06df;
    public static int res7f0a0064 = 0x7f0a0064;
    public static int res7f0a0132 = 0x7f0a0132;
    public static int res7f0a0208 = 0x7f0a0208;
    public static int res7f0a02e0 = 0x7f0a02e0;
    public static int res7f0a06e1 = 0x7f0a06e1;
    public static int res7f0a0065 = 0x7f0a0065;
    public static int res7f0a0138 = 0x7f0a0138;
    public static int res7f0a020d = 0x7f0a020d;
    public static int res7f0a02e1 = 0x7f0a02e1;
    public static int res7f0a06e2 = 0x7f0a06e2;
    public static int res7f0a0066 = 0x7f0a0066;
    public static int res7f0a013a = 0x7f0a013a;
    public static int res7f0a020e = 0x7f0a020e;
    public static int res7f0a02ee = 0x7f0a02ee;
    public static int res7f0a06e3 = 0x7f0a06e3;
    public static int res7f0a0068 = 0x7f0a0068;
    public static int res7f0a013b = 0x7f0a013b;
    public static int res7f0a020f = 0x7f0a020f;
    public static int res7f0a02f5 = 0x7f0a02f5;
    public static int res7f0a06e4 = 0x7f0a06e4;
    public static int res7f0a006d = 0x7f0a006d;
    public static int res7f0a013c = 0x7f0a013c;
    public static int res7f0a0214 = 0x7f0a0214;
    public static int res7f0a02f8 = 0x7f0a02f8;
    public static int res7f0a06e5 = 0x7f0a06e5;
    public static int res7f0a006e = 0x7f0a006e;
    public static int res7f0a013d = 0x7f0a013d;
    public static int res7f0a0215 = 0x7f0a0215;
    public static int res7f0a02fc = 0x7f0a02fc;
    public static int res7f0a06e6 = 0x7f0a06e6;
    public static int res7f0a006f = 0x7f0a006f;
    public static int res7f0a017e = 0x7f0a017e;
    public static int res7f0a022e = 0x7f0a022e;
    public static int res7f0a02fd = 0x7f0a02fd;
    public static int res7f0a06e9 = 0x7f0a06e9;
    public static int res7f0a0070 = 0x7f0a0070;
    public static int res7f0a017f = 0x7f0a017f;
    public static int res7f0a022f = 0x7f0a022f;
    public static int res7f0a02fe = 0x7f0a02fe;
    public static int res7f0a06ea = 0x7f0a06ea;
    public static int res7f0a0071 = 0x7f0a0071;
    public static int res7f0a0180 = 0x7f0a0180;
    public static int res7f0a0232 = 0x7f0a0232;
    public static int res7f0a02ff = 0x7f0a02ff;
    public static int res7f0a06eb = 0x7f0a06eb;
    public static int res7f0a0079 = 0x7f0a0079;
    public static int res7f0a0181 = 0x7f0a0181;
    public static int res7f0a0233 = 0x7f0a0233;
    public static int res7f0a0300 = 0x7f0a0300;
    public static int res7f0a06f1 = 0x7f0a06f1;
    public static int res7f0a007c = 0x7f0a007c;
    public static int res7f0a0182 = 0x7f0a0182;
    public static int res7f0a0234 = 0x7f0a0234;
    public static int res7f0a030c = 0x7f0a030c;
    /**
     * 0x7f0a06ff is the highest value in the class. On the next field the five-field groups give
     * way to four-field groups again, starting with 0x7f0a007e.
     */
    public static int res7f0a06ff = 0x7f0a06ff;
    public static int res7f0a007e = 0x7f0a007e;
    public static int res7f0a0184 = 0x7f0a0184;
    public static int res7f0a0235 = 0x7f0a0235;
    public static int res7f0a030d = 0x7f0a030d;
    public static int res7f0a0089 = 0x7f0a0089;
    public static int res7f0a0185 = 0x7f0a0185;
    public static int res7f0a0238 = 0x7f0a0238;
    public static int res7f0a0310 = 0x7f0a0310;
    public static int res7f0a0090 = 0x7f0a0090;
    public static int res7f0a0186 = 0x7f0a0186;
    public static int res7f0a023a = 0x7f0a023a;
    public static int res7f0a0311 = 0x7f0a0311;
    public static int res7f0a0093 = 0x7f0a0093;
    public static int res7f0a0192 = 0x7f0a0192;
    public static int res7f0a023b = 0x7f0a023b;
    public static int res7f0a0312 = 0x7f0a0312;
    public static int res7f0a00a2 = 0x7f0a00a2;
    public static int res7f0a0193 = 0x7f0a0193;
    public static int res7f0a0247 = 0x7f0a0247;
    public static int res7f0a0313 = 0x7f0a0313;
    public static int res7f0a00a3 = 0x7f0a00a3;
    public static int res7f0a01a2 = 0x7f0a01a2;
    public static int res7f0a0248 = 0x7f0a0248;
    public static int res7f0a0314 = 0x7f0a0314;
    public static int res7f0a00a4 = 0x7f0a00a4;
    public static int res7f0a01aa = 0x7f0a01aa;
    public static int res7f0a024a = 0x7f0a024a;
    public static int res7f0a0315 = 0x7f0a0315;
    /**
     * The runs wrap around the list: this last group (0x7f0a00a5, 0x7f0a01ab, 0x7f0a024c,
     * 0x7f0a0316) sits just below the matching values of the first group (0x7f0a00a6, 0x7f0a01ac,
     * 0x7f0a024d, 0x7f0a0319), so each run continues from the bottom of the list to its top.
     */
    public static int res7f0a00a5 = 0x7f0a00a5;
    public static int res7f0a01ab = 0x7f0a01ab;
    public static int res7f0a024c = 0x7f0a024c;
    public static int res7f0a0316 = 0x7f0a0316;
}
