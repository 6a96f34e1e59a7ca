/*
 * Holds mutable static int fields and no behavior. 421 fields named by case, letter and optional
 * digit get integer literals in one static block, and 251 descriptively named fields are then
 * copied from the id holder of the external R class. Java runs both once, in source order, on
 * first active use, so every field reads 0 before that. The literals rise strictly: plain
 * lowercase, plain uppercase, then per digit column the lowercase letters before the uppercase, so
 * none repeats. Nothing is final, so other code may reassign any field.
 */
package app.ids;

/**
 * No constructor is declared, so Java adds a public one. An instance holds nothing, because every
 * field is static.
 */
public final class ViewIds {
    /**
     * Each plain uppercase field gets a literal in the static block below and reads 0 until that
     * block runs.
     */
    public static int viewUpperA;
    public static int viewUpperB;
    public static int viewUpperC;
    public static int viewUpperD;
    public static int viewUpperE;
    public static int viewUpperF;
    public static int viewUpperG;
    public static int viewUpperH;
    public static int viewUpperI;
    public static int viewUpperJ;
    public static int viewUpperK;
    public static int viewUpperL;
    public static int viewUpperM;
    public static int viewUpperN;
    public static int viewUpperO;
    public static int viewUpperP;
    public static int viewUpperQ;
    public static int viewUpperR;
    public static int viewUpperS;
    public static int viewUpperT;
    public static int viewUpperU;
    public static int viewUpperV;
    public static int viewUpperW;
    public static int viewUpperX;
    public static int viewUpperY;
    public static int viewUpperZ;

    /**
     * Digit-suffixed uppercase fields run 0 to 6 for every letter A to Z, seven per letter. A
     * field's digit picks its value column, and its letter picks its rank inside that column.
     */
    public static int viewUpperA0;
    public static int viewUpperA1;
    public static int viewUpperA2;
    public static int viewUpperA3;
    public static int viewUpperA4;
    public static int viewUpperA5;
    public static int viewUpperA6;

    public static int viewUpperB0;
    public static int viewUpperB1;
    public static int viewUpperB2;
    public static int viewUpperB3;
    public static int viewUpperB4;
    public static int viewUpperB5;
    public static int viewUpperB6;

    public static int viewUpperC0;
    public static int viewUpperC1;
    public static int viewUpperC2;
    public static int viewUpperC3;
    public static int viewUpperC4;
    public static int viewUpperC5;
    public static int viewUpperC6;

    public static int viewUpperD0;
    public static int viewUpperD1;
    public static int viewUpperD2;
    public static int viewUpperD3;
    public static int viewUpperD4;
    public static int viewUpperD5;
    public static int viewUpperD6;

    public static int viewUpperE0;
    public static int viewUpperE1;
    public static int viewUpperE2;
    public static int viewUpperE3;
    public static int viewUpperE4;
    public static int viewUpperE5;
    public static int viewUpperE6;

    public static int viewUpperF0;
    public static int viewUpperF1;
    public static int viewUpperF2;
    public static int viewUpperF3;
    public static int viewUpperF4;
    public static int viewUpperF5;
    public static int viewUpperF6;

    public static int viewUpperG0;
    public static int viewUpperG1;
    public static int viewUpperG2;
    public static int viewUpperG3;
    public static int viewUpperG4;
    public static int viewUpperG5;
    public static int viewUpperG6;

    public static int viewUpperH0;
    public static int viewUpperH1;
    public static int viewUpperH2;
    public static int viewUpperH3;
    public static int viewUpperH4;
    public static int viewUpperH5;
    public static int viewUpperH6;

    public static int viewUpperI0;
    public static int viewUpperI1;
    public static int viewUpperI2;
    public static int viewUpperI3;
    public static int viewUpperI4;
    public static int viewUpperI5;
    public static int viewUpperI6;

    public static int viewUpperJ0;
    public static int viewUpperJ1;
    public static int viewUpperJ2;
    public static int viewUpperJ3;
    public static int viewUpperJ4;
    public static int viewUpperJ5;
    public static int viewUpperJ6;

    public static int viewUpperK0;
    public static int viewUpperK1;
    public static int viewUpperK2;
    public static int viewUpperK3;
    public static int viewUpperK4;
    public static int viewUpperK5;
    public static int viewUpperK6;

    public static int viewUpperL0;
    public static int viewUpperL1;
    public static int viewUpperL2;
    public static int viewUpperL3;
    public static int viewUpperL4;
    public static int viewUpperL5;
    public static int viewUpperL6;

    public static int viewUpperM0;
    public static int viewUpperM1;
    public static int viewUpperM2;
    public static int viewUpperM3;
    public static int viewUpperM4;
    public static int viewUpperM5;
    public static int viewUpperM6;

    public static int viewUpperN0;
    public static int viewUpperN1;
    public static int viewUpperN2;
    public static int viewUpperN3;
    public static int viewUpperN4;
    public static int viewUpperN5;
    public static int viewUpperN6;

    public static int viewUpperO0;
    public static int viewUpperO1;
    public static int viewUpperO2;
    public static int viewUpperO3;
    public static int viewUpperO4;
    public static int viewUpperO5;
    public static int viewUpperO6;

    public static int viewUpperP0;
    public static int viewUpperP1;
    public static int viewUpperP2;
    public static int viewUpperP3;
    public static int viewUpperP4;
    public static int viewUpperP5;
    public static int viewUpperP6;

    public static int viewUpperQ0;
    public static int viewUpperQ1;
    public static int viewUpperQ2;
    public static int viewUpperQ3;
    public static int viewUpperQ4;
    public static int viewUpperQ5;
    public static int viewUpperQ6;


    public static int viewUpperR0;
    public static int viewUpperR1;
    public static int viewUpperR2;
    public static int viewUpperR3;
    public static int viewUpperR4;
    public static int viewUpperR5;
    public static int viewUpperR6;

    public static int viewUpperS0;
    public static int viewUpperS1;
    public static int viewUpperS2;
    public static int viewUpperS3;
    public static int viewUpperS4;
    public static int viewUpperS5;
    public static int viewUpperS6;

    public static int viewUpperT0;
    public static int viewUpperT1;
    public static int viewUpperT2;
    public static int viewUpperT3;
    public static int viewUpperT4;
    public static int viewUpperT5;
    public static int viewUpperT6;

    public static int viewUpperU0;
    public static int viewUpperU1;
    public static int viewUpperU2;
    public static int viewUpperU3;
    public static int viewUpperU4;
    public static int viewUpperU5;
    public static int viewUpperU6;

    public static int viewUpperV0;
    public static int viewUpperV1;
    public static int viewUpperV2;
    public static int viewUpperV3;
    public static int viewUpperV4;
    public static int viewUpperV5;
    public static int viewUpperV6;

    public static int viewUpperW0;
    public static int viewUpperW1;
    public static int viewUpperW2;
    public static int viewUpperW3;
    public static int viewUpperW4;
    public static int viewUpperW5;
    public static int viewUpperW6;

    public static int viewUpperX0;
    public static int viewUpperX1;
    public static int viewUpperX2;
    public static int viewUpperX3;
    public static int viewUpperX4;
    public static int viewUpperX5;
    public static int viewUpperX6;

    public static int viewUpperY0;
    public static int viewUpperY1;
    public static int viewUpperY2;
    public static int viewUpperY3;
    public static int viewUpperY4;
    public static int viewUpperY5;
    public static int viewUpperY6;

    public static int viewUpperZ0;
    public static int viewUpperZ1;
    public static int viewUpperZ2;
    public static int viewUpperZ3;
    public static int viewUpperZ4;
    public static int viewUpperZ5;
    public static int viewUpperZ6;

    /**
     * Plain lowercase fields receive the smallest literals in the class, all below viewUpperA.
     */
    public static int viewLowerA;
    public static int viewLowerB;
    public static int viewLowerC;
    public static int viewLowerD;
    public static int viewLowerE;
    public static int viewLowerF;
    public static int viewLowerG;
    public static int viewLowerH;
    public static int viewLowerI;
    public static int viewLowerJ;
    public static int viewLowerK;
    public static int viewLowerL;
    public static int viewLowerM;
    public static int viewLowerN;
    public static int viewLowerO;
    public static int viewLowerP;
    public static int viewLowerQ;
    public static int viewLowerR;
    public static int viewLowerS;
    public static int viewLowerT;
    public static int viewLowerU;
    public static int viewLowerV;
    public static int viewLowerW;
    public static int viewLowerX;
    public static int viewLowerY;
    public static int viewLowerZ;

    /**
     * Only letters A to E carry a 7-suffixed lowercase field. From viewLowerF0 onward each letter
     * stops at 6, so code that walks digits per letter must not expect a 7 past E.
     */
    public static int viewLowerA0;
    public static int viewLowerA1;
    public static int viewLowerA2;
    public static int viewLowerA3;
    public static int viewLowerA4;
    public static int viewLowerA5;
    public static int viewLowerA6;
    public static int viewLowerA7;

    public static int viewLowerB0;
    public static int viewLowerB1;
    public static int viewLowerB2;
    public static int viewLowerB3;
    public static int viewLowerB4;
    public static int viewLowerB5;
    public static int viewLowerB6;
    public static int viewLowerB7;

    public static int viewLowerC0;
    public static int viewLowerC1;
    public static int viewLowerC2;
    public static int viewLowerC3;
    public static int viewLowerC4;
    public static int viewLowerC5;
    public static int viewLowerC6;
    public static int viewLowerC7;

    public static int viewLowerD0;
    public static int viewLowerD1;
    public static int viewLowerD2;
    public static int viewLowerD3;
    public static int viewLowerD4;
    public static int viewLowerD5;
    public static int viewLowerD6;
    public static int viewLowerD7;

    public static int viewLowerE0;
    public static int viewLowerE1;
    public static int viewLowerE2;
    public static int viewLowerE3;
    public static int viewLowerE4;
    public static int viewLowerE5;
    public static int viewLowerE6;
    public static int viewLowerE7;

    public static int viewLowerF0;
    public static int viewLowerF1;
    public static int viewLowerF2;
    public static int viewLowerF3;
    public static int viewLowerF4;
    public static int viewLowerF5;
    public static int viewLowerF6;

    public static int viewLowerG0;
    public static int viewLowerG1;
    public static int viewLowerG2;
    public static int viewLowerG3;
    public static int viewLowerG4;
    public static int viewLowerG5;
    public static int viewLowerG6;

    public static int viewLowerH0;
    public static int viewLowerH1;
    public static int viewLowerH2;
    public static int viewLowerH3;
    public static int viewLowerH4;
    public static int viewLowerH5;
    public static int viewLowerH6;

    public static int viewLowerI0;
    public static int viewLowerI1;
    public static int viewLowerI2;
    public static int viewLowerI3;
    public static int viewLowerI4;
    public static int viewLowerI5;
    public static int viewLowerI6;

    public static int viewLowerJ0;
    public static int viewLowerJ1;
    public static int viewLowerJ2;
    public static int viewLowerJ3;
    public static int viewLowerJ4;
    public static int viewLowerJ5;
    public static int viewLowerJ6;

    public static int viewLowerK0;
    public static int viewLowerK1;
    public static int viewLowerK2;
    public static int viewLowerK3;
    public static int viewLowerK4;
    public static int viewLowerK5;
    public static int viewLowerK6;

    public static int viewLowerL0;
    public static int viewLowerL1;
    public static int viewLowerL2;
    public static int viewLowerL3;
    public static int viewLowerL4;
    public static int viewLowerL5;
    public static int viewLowerL6;

    public static int viewLowerM0;
    public static int viewLowerM1;
    public static int viewLowerM2;
    public static int viewLowerM3;
    public static int viewLowerM4;
    public static int viewLowerM5;
    public static int viewLowerM6;

    public static int viewLowerN0;
    public static int viewLowerN1;
    public static int viewLowerN2;
    public static int viewLowerN3;
    public static int viewLowerN4;
    public static int viewLowerN5;
    public static int viewLowerN6;

    public static int viewLowerO0;
    public static int viewLowerO1;
    public static int viewLowerO2;
    public static int viewLowerO3;
    public static int viewLowerO4;
    public static int viewLowerO5;
    public static int viewLowerO6;

    public static int viewLowerP0;
    public static int viewLowerP1;
    public static int viewLowerP2;
    public static int viewLowerP3;
    public static int viewLowerP4;
    public static int viewLowerP5;
    public static int viewLowerP6;

    public static int viewLowerQ0;
    public static int viewLowerQ1;
    public static int viewLowerQ2;
    public static int viewLowerQ3;
    public static int viewLowerQ4;
    public static int viewLowerQ5;
    public static int viewLowerQ6;

    public static int viewLowerR0;
    public static int viewLowerR1;
    public static int viewLowerR2;
    public static int viewLowerR3;
    public static int viewLowerR4;
    public static int viewLowerR5;
    public static int viewLowerR6;

    public static int viewLowerS0;
    public static int viewLowerS1;
    public static int viewLowerS2;
    public static int viewLowerS3;
    public static int viewLowerS4;
    public static int viewLowerS5;
    public static int viewLowerS6;

    public static int viewLowerT0;
    public static int viewLowerT1;
    public static int viewLowerT2;
    public static int viewLowerT3;
    public static int viewLowerT4;
    public static int viewLowerT5;
    public static int viewLowerT6;

    public static int viewLowerU0;
    public static int viewLowerU1;
    public static int viewLowerU2;
    public static int viewLowerU3;
    public static int viewLowerU4;
    public static int viewLowerU5;
    public static int viewLowerU6;

    public static int viewLowerV0;
    public static int viewLowerV1;
    public static int viewLowerV2;
    public static int viewLowerV3;
    public static int viewLowerV4;
    public static int viewLowerV5;
    public static int viewLowerV6;

    public static int viewLowerW0;
    public static int viewLowerW1;
    public static int viewLowerW2;
    public static int viewLowerW3;
    public static int viewLowerW4;
    public static int viewLowerW5;
    public static int viewLowerW6;

    public static int viewLowerX0;
    public static int viewLowerX1;
    public static int viewLowerX2;
    public static int viewLowerX3;
    public static int viewLowerX4;
    public static int viewLowerX5;
    public static int viewLowerX6;

    public static int viewLowerY0;
    public static int viewLowerY1;
    public static int viewLowerY2;
    public static int viewLowerY3;
    public static int viewLowerY4;
    public static int viewLowerY5;
    public static int viewLowerY6;

    public static int viewLowerZ0;
    public static int viewLowerZ1;
    public static int viewLowerZ2;
    public static int viewLowerZ3;
    public static int viewLowerZ4;
    public static int viewLowerZ5;
    public static int viewLowerZ6;

    static {
        // viewUpperA to viewUpperZ rise strictly from 2131362552 to 2131362801. viewUpperA lies
        // above the largest plain lowercase value, viewLowerZ at 2131362471, and viewUpperZ lies
        // below the smallest digit-suffixed value, viewLowerA0 at 2131362803.
        ViewIds.viewUpperA = 2131362552;
        ViewIds.viewUpperB = 2131362595;
        ViewIds.viewUpperC = 2131362596;
        // viewUpperD at 2131362703 jumps 107 from viewUpperC at 2131362596, the widest gap in the
        // plain uppercase run. viewUpperB to viewUpperC, by contrast, differ by only 1.
        ViewIds.viewUpperD = 2131362703;
        ViewIds.viewUpperE = 2131362708;
        ViewIds.viewUpperF = 2131362736;
        ViewIds.viewUpperG = 2131362740;
        ViewIds.viewUpperH = 2131362743;
        ViewIds.viewUpperI = 2131362748;
        ViewIds.viewUpperJ = 2131362750;
        ViewIds.viewUpperK = 2131362753;
        ViewIds.viewUpperL = 2131362754;
        ViewIds.viewUpperM = 2131362755;
        ViewIds.viewUpperN = 2131362756;
        ViewIds.viewUpperO = 2131362760;
        ViewIds.viewUpperP = 2131362766;
        ViewIds.viewUpperQ = 2131362773;
        ViewIds.viewUpperR = 2131362774;
        ViewIds.viewUpperS = 2131362778;
        ViewIds.viewUpperT = 2131362784;
        ViewIds.viewUpperU = 2131362787;
        ViewIds.viewUpperV = 2131362789;
        ViewIds.viewUpperW = 2131362790;
        ViewIds.viewUpperX = 2131362794;
        ViewIds.viewUpperY = 2131362796;
        ViewIds.viewUpperZ = 2131362801;

        // viewUpperA0 to viewUpperA6 each open their uppercase column: 2131362841, 2131362978,
        // 2131363073, 2131363164, 2131363294, 2131363378 and 2131363469. Each sits above the
        // lowercase Z of the same digit; for example, viewLowerZ0 at 2131362840 is just below
        // viewUpperA0.
        ViewIds.viewUpperA0 = 2131362841;
        ViewIds.viewUpperA1 = 2131362978;
        ViewIds.viewUpperA2 = 2131363073;
        ViewIds.viewUpperA3 = 2131363164;
        ViewIds.viewUpperA4 = 2131363294;
        ViewIds.viewUpperA5 = 2131363378;
        ViewIds.viewUpperA6 = 2131363469;

        // The B row follows A by exactly 1 in digits 0 to 4, for example 2131362842 against
        // 2131362841 for digit 0. At digit 5 it follows by 6 (2131363384 against 2131363378) and
        // at digit 6 by 4, so letters in a column are not evenly spaced.
        ViewIds.viewUpperB0 = 2131362842;
        ViewIds.viewUpperB1 = 2131362979;
        ViewIds.viewUpperB2 = 2131363074;
        ViewIds.viewUpperB3 = 2131363165;
        ViewIds.viewUpperB4 = 2131363295;
        ViewIds.viewUpperB5 = 2131363384;
        ViewIds.viewUpperB6 = 2131363473;

        // viewUpperC0 at 2131362851 leaves a gap of 9 after viewUpperB0, while C1 and C2 trail B1
        // and B2 by only 1. Offsets between letters differ per column, so one offset cannot be
        // shared across columns.
        ViewIds.viewUpperC0 = 2131362851;
        ViewIds.viewUpperC1 = 2131362980;
        ViewIds.viewUpperC2 = 2131363075;
        ViewIds.viewUpperC3 = 2131363168;
        ViewIds.viewUpperC4 = 2131363296;
        ViewIds.viewUpperC5 = 2131363385;
        ViewIds.viewUpperC6 = 2131363475;

        // viewUpperD1 at 2131362986 and viewUpperD3 at 2131363175 jump 6 and 7 past their C
        // counterparts. D0 and D2 are just 1 above C0 and C2.
        ViewIds.viewUpperD0 = 2131362852;
        ViewIds.viewUpperD1 = 2131362986;
        ViewIds.viewUpperD2 = 2131363076;
        ViewIds.viewUpperD3 = 2131363175;
        ViewIds.viewUpperD4 = 2131363299;
        ViewIds.viewUpperD5 = 2131363388;
        ViewIds.viewUpperD6 = 2131363476;

        // Within the E row the values still rise with the digit, from 2131362855 up to 2131363477,
        // as in every row. This holds because each column's range lies wholly above the previous
        // column's.
        ViewIds.viewUpperE0 = 2131362855;
        ViewIds.viewUpperE1 = 2131362988;
        ViewIds.viewUpperE2 = 2131363078;
        ViewIds.viewUpperE3 = 2131363176;
        ViewIds.viewUpperE4 = 2131363304;
        ViewIds.viewUpperE5 = 2131363389;
        ViewIds.viewUpperE6 = 2131363477;

        // F stays within 1 or 2 of E in every column, for example viewUpperF5 at 2131363391
        // against viewUpperE5 at 2131363389.
        ViewIds.viewUpperF0 = 2131362856;
        ViewIds.viewUpperF1 = 2131362989;
        ViewIds.viewUpperF2 = 2131363079;
        ViewIds.viewUpperF3 = 2131363177;
        ViewIds.viewUpperF4 = 2131363305;
        ViewIds.viewUpperF5 = 2131363391;
        ViewIds.viewUpperF6 = 2131363479;

        // viewUpperG5 at 2131363394 and viewUpperG6 at 2131363482 each step 3 past F, the largest
        // G gaps. The other digits step 1 or 2.
        ViewIds.viewUpperG0 = 2131362857;
        ViewIds.viewUpperG1 = 2131362991;
        ViewIds.viewUpperG2 = 2131363081;
        ViewIds.viewUpperG3 = 2131363178;
        ViewIds.viewUpperG4 = 2131363306;
        ViewIds.viewUpperG5 = 2131363394;
        ViewIds.viewUpperG6 = 2131363482;

        // viewUpperH0 at 2131362860 is 3 above G0. The remaining H values sit 1 or 2 above their G
        // counterparts.
        ViewIds.viewUpperH0 = 2131362860;
        ViewIds.viewUpperH1 = 2131362993;
        ViewIds.viewUpperH2 = 2131363082;
        ViewIds.viewUpperH3 = 2131363179;
        ViewIds.viewUpperH4 = 2131363307;
        ViewIds.viewUpperH5 = 2131363395;
        ViewIds.viewUpperH6 = 2131363483;

        // viewUpperI1 at 2131363003 opens a gap of 10 after H1 at 2131362993. That is the widest
        // step between neighboring letters in column 1.
        ViewIds.viewUpperI0 = 2131362861;
        ViewIds.viewUpperI1 = 2131363003;
        ViewIds.viewUpperI2 = 2131363083;
        ViewIds.viewUpperI3 = 2131363180;
        ViewIds.viewUpperI4 = 2131363308;
        ViewIds.viewUpperI5 = 2131363396;
        ViewIds.viewUpperI6 = 2131363485;

        ViewIds.viewUpperJ0 = 2131362863;
        ViewIds.viewUpperJ1 = 2131363010;
        ViewIds.viewUpperJ2 = 2131363084;
        ViewIds.viewUpperJ3 = 2131363185;
        ViewIds.viewUpperJ4 = 2131363310;
        ViewIds.viewUpperJ5 = 2131363398;
        ViewIds.viewUpperJ6 = 2131363487;

        // viewUpperK0 at 2131362875 lies 12 above J0, and viewUpperK6 at 2131363498 lies 11 above
        // J6. K1 through K5 each follow J by just 1.
        ViewIds.viewUpperK0 = 2131362875;
        ViewIds.viewUpperK1 = 2131363011;
        ViewIds.viewUpperK2 = 2131363085;
        ViewIds.viewUpperK3 = 2131363186;
        ViewIds.viewUpperK4 = 2131363311;
        ViewIds.viewUpperK5 = 2131363399;
        ViewIds.viewUpperK6 = 2131363498;

        // viewUpperL2 at 2131363088 is 3 above K2, and viewUpperL0 and viewUpperL6 are 2 above K0
        // and K6. L1, L3, L4 and L5 trail K by 1.
        ViewIds.viewUpperL0 = 2131362877;
        ViewIds.viewUpperL1 = 2131363012;
        ViewIds.viewUpperL2 = 2131363088;
        ViewIds.viewUpperL3 = 2131363187;
        ViewIds.viewUpperL4 = 2131363312;
        ViewIds.viewUpperL5 = 2131363400;
        ViewIds.viewUpperL6 = 2131363500;

        // viewUpperM0 at 2131362883 steps 6 past L0, and M3 at 2131363190 steps 3 past L3. M6
        // steps 2, and M1, M2, M4 and M5 step 1.
        ViewIds.viewUpperM0 = 2131362883;
        ViewIds.viewUpperM1 = 2131363013;
        ViewIds.viewUpperM2 = 2131363089;
        ViewIds.viewUpperM3 = 2131363190;
        ViewIds.viewUpperM4 = 2131363313;
        ViewIds.viewUpperM5 = 2131363401;
        ViewIds.viewUpperM6 = 2131363502;

        // N2, N3 and N5 step 2 over M, for example viewUpperN2 at 2131363091 against 2131363089.
        // N0, N1, N4 and N6 step 1.
        ViewIds.viewUpperN0 = 2131362884;
        ViewIds.viewUpperN1 = 2131363014;
        ViewIds.viewUpperN2 = 2131363091;
        ViewIds.viewUpperN3 = 2131363192;
        ViewIds.viewUpperN4 = 2131363314;
        ViewIds.viewUpperN5 = 2131363403;
        ViewIds.viewUpperN6 = 2131363503;

        // viewUpperO4 at 2131363317 jumps 3 past N4 at 2131363314. Every other O value is exactly
        // 1 above its N counterpart.
        ViewIds.viewUpperO0 = 2131362885;
        ViewIds.viewUpperO1 = 2131363015;
        ViewIds.viewUpperO2 = 2131363092;
        ViewIds.viewUpperO3 = 2131363193;
        ViewIds.viewUpperO4 = 2131363317;
        ViewIds.viewUpperO5 = 2131363404;
        ViewIds.viewUpperO6 = 2131363504;

        // Every P value is exactly 1 above the O value of the same digit, for example 2131362886
        // against 2131362885 in column 0.
        ViewIds.viewUpperP0 = 2131362886;
        ViewIds.viewUpperP1 = 2131363016;
        ViewIds.viewUpperP2 = 2131363093;
        ViewIds.viewUpperP3 = 2131363194;
        ViewIds.viewUpperP4 = 2131363318;
        ViewIds.viewUpperP5 = 2131363405;
        ViewIds.viewUpperP6 = 2131363505;

        // Q equals P plus 1 in every column except digit 4, where viewUpperQ4 at 2131363320 is 2
        // above P4.
        ViewIds.viewUpperQ0 = 2131362887;
        ViewIds.viewUpperQ1 = 2131363017;
        ViewIds.viewUpperQ2 = 2131363094;
        ViewIds.viewUpperQ3 = 2131363195;
        ViewIds.viewUpperQ4 = 2131363320;
        ViewIds.viewUpperQ5 = 2131363406;
        ViewIds.viewUpperQ6 = 2131363506;

        // viewUpperR0 at 2131362890 is 3 above Q0, and viewUpperR6 at 2131363510 is 4 above Q6. R1
        // to R5 each add 1.
        ViewIds.viewUpperR0 = 2131362890;
        ViewIds.viewUpperR1 = 2131363018;
        ViewIds.viewUpperR2 = 2131363095;
        ViewIds.viewUpperR3 = 2131363196;
        ViewIds.viewUpperR4 = 2131363321;
        ViewIds.viewUpperR5 = 2131363407;
        ViewIds.viewUpperR6 = 2131363510;

        // Each S value is exactly 1 above the R value of its digit, from 2131362891 in column 0 to
        // 2131363511 in column 6.
        ViewIds.viewUpperS0 = 2131362891;
        ViewIds.viewUpperS1 = 2131363019;
        ViewIds.viewUpperS2 = 2131363096;
        ViewIds.viewUpperS3 = 2131363197;
        ViewIds.viewUpperS4 = 2131363322;
        ViewIds.viewUpperS5 = 2131363408;
        ViewIds.viewUpperS6 = 2131363511;

        // T adds 1 over S in every column except digit 3, where viewUpperT3 at 2131363200 is 3
        // above S3 at 2131363197.
        ViewIds.viewUpperT0 = 2131362892;
        ViewIds.viewUpperT1 = 2131363020;
        ViewIds.viewUpperT2 = 2131363097;
        ViewIds.viewUpperT3 = 2131363200;
        ViewIds.viewUpperT4 = 2131363323;
        ViewIds.viewUpperT5 = 2131363409;
        ViewIds.viewUpperT6 = 2131363512;

        // viewUpperU0 at 2131362915 leaps 23 past T0 at 2131362892. That is the widest step
        // between neighboring letters in any uppercase digit column.
        ViewIds.viewUpperU0 = 2131362915;
        ViewIds.viewUpperU1 = 2131363021;
        ViewIds.viewUpperU2 = 2131363099;
        ViewIds.viewUpperU3 = 2131363201;
        ViewIds.viewUpperU4 = 2131363324;
        ViewIds.viewUpperU5 = 2131363411;
        ViewIds.viewUpperU6 = 2131363516;

        // viewUpperV6 at 2131363521 sits 5 above U6, and V0 and V5 sit 2 above U0 and U5. V1 to V4
        // add 1.
        ViewIds.viewUpperV0 = 2131362917;
        ViewIds.viewUpperV1 = 2131363022;
        ViewIds.viewUpperV2 = 2131363100;
        ViewIds.viewUpperV3 = 2131363202;
        ViewIds.viewUpperV4 = 2131363325;
        ViewIds.viewUpperV5 = 2131363413;
        ViewIds.viewUpperV6 = 2131363521;

        // viewUpperW3 at 2131363207 is 5 above V3, and W5 at 2131363417 is 4 above V5. W0 adds 2,
        // and W1, W2, W4 and W6 add 1.
        ViewIds.viewUpperW0 = 2131362919;
        ViewIds.viewUpperW1 = 2131363023;
        ViewIds.viewUpperW2 = 2131363101;
        ViewIds.viewUpperW3 = 2131363207;
        ViewIds.viewUpperW4 = 2131363326;
        ViewIds.viewUpperW5 = 2131363417;
        ViewIds.viewUpperW6 = 2131363522;

        // viewUpperX1 at 2131363027 is 4 above W1. Every other X value is 1 above its W
        // counterpart.
        ViewIds.viewUpperX0 = 2131362920;
        ViewIds.viewUpperX1 = 2131363027;
        ViewIds.viewUpperX2 = 2131363102;
        ViewIds.viewUpperX3 = 2131363208;
        ViewIds.viewUpperX4 = 2131363327;
        ViewIds.viewUpperX5 = 2131363418;
        ViewIds.viewUpperX6 = 2131363523;

        // Y adds 1 over X except at two digits: viewUpperY6 at 2131363528 is 5 above X6, and Y1 at
        // 2131363029 is 2 above X1.
        ViewIds.viewUpperY0 = 2131362921;
        ViewIds.viewUpperY1 = 2131363029;
        ViewIds.viewUpperY2 = 2131363103;
        ViewIds.viewUpperY3 = 2131363209;
        ViewIds.viewUpperY4 = 2131363328;
        ViewIds.viewUpperY5 = 2131363419;
        ViewIds.viewUpperY6 = 2131363528;

        // The Z row holds the largest uppercase value of each column, ending at viewUpperZ6
        // 2131363536, which is 8 above Y6. Only the lowercase 7 fields, starting at viewLowerA7
        // 2131363541, go higher.
        ViewIds.viewUpperZ0 = 2131362922;
        ViewIds.viewUpperZ1 = 2131363033;
        ViewIds.viewUpperZ2 = 2131363104;
        ViewIds.viewUpperZ3 = 2131363210;
        ViewIds.viewUpperZ4 = 2131363329;
        ViewIds.viewUpperZ5 = 2131363421;
        ViewIds.viewUpperZ6 = 2131363536;

        // Plain lowercase literals are the smallest in the class, from 2131361882 for viewLowerA
        // up to 2131362471 for viewLowerZ, all below viewUpperA at 2131362552.
        ViewIds.viewLowerA = 2131361882;
        ViewIds.viewLowerB = 2131361958;
        ViewIds.viewLowerC = 2131361991;
        ViewIds.viewLowerD = 2131361994;
        ViewIds.viewLowerE = 2131362002;
        ViewIds.viewLowerF = 2131362003;
        ViewIds.viewLowerG = 2131362004;
        ViewIds.viewLowerH = 2131362005;
        ViewIds.viewLowerI = 2131362006;
        ViewIds.viewLowerJ = 2131362008;
        ViewIds.viewLowerK = 2131362009;
        ViewIds.viewLowerL = 2131362027;
        ViewIds.viewLowerM = 2131362034;
        ViewIds.viewLowerN = 2131362040;
        // viewLowerO at 2131362290 jumps 250 past viewLowerN at 2131362040. That is the widest
        // step between any two neighboring plain lowercase fields.
        ViewIds.viewLowerO = 2131362290;
        ViewIds.viewLowerP = 2131362291;
        ViewIds.viewLowerQ = 2131362319;
        ViewIds.viewLowerR = 2131362365;
        ViewIds.viewLowerS = 2131362371;
        // viewLowerT at 2131362446 follows viewLowerS by 75. T through V then run consecutively at
        // 2131362446, 2131362447 and 2131362448.
        ViewIds.viewLowerT = 2131362446;
        ViewIds.viewLowerU = 2131362447;
        ViewIds.viewLowerV = 2131362448;
        ViewIds.viewLowerW = 2131362455;
        ViewIds.viewLowerX = 2131362456;
        ViewIds.viewLowerY = 2131362458;
        ViewIds.viewLowerZ = 2131362471;

        // viewLowerA0 to viewLowerA7 open each lowercase digit column: 2131362803, 2131362923,
        // 2131363034, 2131363106, 2131363211, 2131363330, 2131363422 and 2131363541. Each sits
        // just above the previous uppercase column's Z value; for example, viewUpperZ0 at
        // 2131362922 is below viewLowerA1, and viewUpperZ at 2131362801 is below viewLowerA0.
        ViewIds.viewLowerA0 = 2131362803;
        ViewIds.viewLowerA1 = 2131362923;
        ViewIds.viewLowerA2 = 2131363034;
        ViewIds.viewLowerA3 = 2131363106;
        ViewIds.viewLowerA4 = 2131363211;
        ViewIds.viewLowerA5 = 2131363330;
        ViewIds.viewLowerA6 = 2131363422;
        ViewIds.viewLowerA7 = 2131363541;

        // viewLowerB7 at 2131363565 is 24 above A7, the widest step between neighboring letters
        // anywhere among the lowercase digit fields. By comparison, B0 is 4 above A0 and B4 is 6
        // above A4.
        ViewIds.viewLowerB0 = 2131362807;
        ViewIds.viewLowerB1 = 2131362924;
        ViewIds.viewLowerB2 = 2131363035;
        ViewIds.viewLowerB3 = 2131363107;
        ViewIds.viewLowerB4 = 2131363217;
        ViewIds.viewLowerB5 = 2131363331;
        ViewIds.viewLowerB6 = 2131363423;
        ViewIds.viewLowerB7 = 2131363565;

        // From C the 7 column climbs by 1 per letter: 2131363566 for C, 2131363567 for D and
        // 2131363568 for E. C6 at 2131363428 is 5 above B6.
        ViewIds.viewLowerC0 = 2131362808;
        ViewIds.viewLowerC1 = 2131362926;
        ViewIds.viewLowerC2 = 2131363038;
        ViewIds.viewLowerC3 = 2131363108;
        ViewIds.viewLowerC4 = 2131363218;
        ViewIds.viewLowerC5 = 2131363332;
        ViewIds.viewLowerC6 = 2131363428;
        ViewIds.viewLowerC7 = 2131363566;

        // Each D value rises 1 or 2 over C, for example viewLowerD3 at 2131363110 against
        // viewLowerC3 at 2131363108.
        ViewIds.viewLowerD0 = 2131362809;
        ViewIds.viewLowerD1 = 2131362928;
        ViewIds.viewLowerD2 = 2131363039;
        ViewIds.viewLowerD3 = 2131363110;
        ViewIds.viewLowerD4 = 2131363220;
        ViewIds.viewLowerD5 = 2131363333;
        ViewIds.viewLowerD6 = 2131363430;
        ViewIds.viewLowerD7 = 2131363567;

        // viewLowerE7 at 2131363568 is the largest literal in the class. E is also the last letter
        // with a 7 field.
        ViewIds.viewLowerE0 = 2131362810;
        ViewIds.viewLowerE1 = 2131362930;
        ViewIds.viewLowerE2 = 2131363042;
        ViewIds.viewLowerE3 = 2131363112;
        ViewIds.viewLowerE4 = 2131363221;
        ViewIds.viewLowerE5 = 2131363334;
        ViewIds.viewLowerE6 = 2131363433;
        ViewIds.viewLowerE7 = 2131363568;

        // F adds 1 or 2 per column over E, for example viewLowerF6 at 2131363435 against
        // viewLowerE6 at 2131363433. There is no F7 counterpart.
        ViewIds.viewLowerF0 = 2131362811;
        ViewIds.viewLowerF1 = 2131362931;
        ViewIds.viewLowerF2 = 2131363043;
        ViewIds.viewLowerF3 = 2131363113;
        ViewIds.viewLowerF4 = 2131363223;
        ViewIds.viewLowerF5 = 2131363335;
        ViewIds.viewLowerF6 = 2131363435;

        // viewLowerG1 at 2131362936 is 5 above F1, and G4 at 2131363227 is 4 above F4. G5 adds 3,
        // and the remaining digits add 1 or 2.
        ViewIds.viewLowerG0 = 2131362813;
        ViewIds.viewLowerG1 = 2131362936;
        ViewIds.viewLowerG2 = 2131363045;
        ViewIds.viewLowerG3 = 2131363114;
        ViewIds.viewLowerG4 = 2131363227;
        ViewIds.viewLowerG5 = 2131363338;
        ViewIds.viewLowerG6 = 2131363436;

        // viewLowerH2 at 2131363048 adds 3 over G2, and H6 at 2131363440 adds 4 over G6. The
        // remaining H values add 1 or 2.
        ViewIds.viewLowerH0 = 2131362814;
        ViewIds.viewLowerH1 = 2131362937;
        ViewIds.viewLowerH2 = 2131363048;
        ViewIds.viewLowerH3 = 2131363115;
        ViewIds.viewLowerH4 = 2131363229;
        ViewIds.viewLowerH5 = 2131363339;
        ViewIds.viewLowerH6 = 2131363440;

        // viewLowerI3 at 2131363123 jumps 8 past H3 at 2131363115, while I4 adds 4 and I2 adds 3.
        ViewIds.viewLowerI0 = 2131362816;
        ViewIds.viewLowerI1 = 2131362938;
        ViewIds.viewLowerI2 = 2131363051;
        ViewIds.viewLowerI3 = 2131363123;
        ViewIds.viewLowerI4 = 2131363233;
        ViewIds.viewLowerI5 = 2131363340;
        ViewIds.viewLowerI6 = 2131363441;

        ViewIds.viewLowerJ0 = 2131362817;
        ViewIds.viewLowerJ1 = 2131362939;
        ViewIds.viewLowerJ2 = 2131363052;
        ViewIds.viewLowerJ3 = 2131363129;
        ViewIds.viewLowerJ4 = 2131363234;
        ViewIds.viewLowerJ5 = 2131363341;
        ViewIds.viewLowerJ6 = 2131363442;

        // viewLowerK5 at 2131363348 adds 7 over J5, and K2 adds 2. The rest add 1.
        ViewIds.viewLowerK0 = 2131362818;
        ViewIds.viewLowerK1 = 2131362940;
        ViewIds.viewLowerK2 = 2131363054;
        ViewIds.viewLowerK3 = 2131363130;
        ViewIds.viewLowerK4 = 2131363235;
        ViewIds.viewLowerK5 = 2131363348;
        ViewIds.viewLowerK6 = 2131363443;

        // viewLowerL4 at 2131363243 adds 8 over K4 at 2131363235, and L0 adds 2. The other L
        // values add 1.
        ViewIds.viewLowerL0 = 2131362820;
        ViewIds.viewLowerL1 = 2131362941;
        ViewIds.viewLowerL2 = 2131363055;
        ViewIds.viewLowerL3 = 2131363131;
        ViewIds.viewLowerL4 = 2131363243;
        ViewIds.viewLowerL5 = 2131363349;
        ViewIds.viewLowerL6 = 2131363444;

        // viewLowerM4 at 2131363249 adds 6 over L4, and M1 and M6 add 2. M0, M2, M3 and M5 add 1.
        ViewIds.viewLowerM0 = 2131362821;
        ViewIds.viewLowerM1 = 2131362943;
        ViewIds.viewLowerM2 = 2131363056;
        ViewIds.viewLowerM3 = 2131363132;
        ViewIds.viewLowerM4 = 2131363249;
        ViewIds.viewLowerM5 = 2131363350;
        ViewIds.viewLowerM6 = 2131363446;

        // viewLowerN4 at 2131363254 adds 5 over M4, and N1 adds 2. The other N values add 1.
        ViewIds.viewLowerN0 = 2131362822;
        ViewIds.viewLowerN1 = 2131362945;
        ViewIds.viewLowerN2 = 2131363057;
        ViewIds.viewLowerN3 = 2131363133;
        ViewIds.viewLowerN4 = 2131363254;
        ViewIds.viewLowerN5 = 2131363351;
        ViewIds.viewLowerN6 = 2131363447;

        // viewLowerO1 at 2131362949 adds 4 over N1. The other O values add exactly 1.
        ViewIds.viewLowerO0 = 2131362823;
        ViewIds.viewLowerO1 = 2131362949;
        ViewIds.viewLowerO2 = 2131363058;
        ViewIds.viewLowerO3 = 2131363134;
        ViewIds.viewLowerO4 = 2131363255;
        ViewIds.viewLowerO5 = 2131363352;
        ViewIds.viewLowerO6 = 2131363448;

        // viewLowerP5 at 2131363356 adds 4 over O5, P3 adds 3 and P2 adds 2. P0, P1, P4 and P6 add
        // 1.
        ViewIds.viewLowerP0 = 2131362824;
        ViewIds.viewLowerP1 = 2131362950;
        ViewIds.viewLowerP2 = 2131363060;
        ViewIds.viewLowerP3 = 2131363137;
        ViewIds.viewLowerP4 = 2131363256;
        ViewIds.viewLowerP5 = 2131363356;
        ViewIds.viewLowerP6 = 2131363449;

        // viewLowerQ4 at 2131363261 adds 5 over P4, and Q1 adds 2. The other Q values add 1.
        ViewIds.viewLowerQ0 = 2131362825;
        ViewIds.viewLowerQ1 = 2131362952;
        ViewIds.viewLowerQ2 = 2131363061;
        ViewIds.viewLowerQ3 = 2131363138;
        ViewIds.viewLowerQ4 = 2131363261;
        ViewIds.viewLowerQ5 = 2131363357;
        ViewIds.viewLowerQ6 = 2131363450;

        // viewLowerR1 at 2131362960 adds 8 over Q1, and R6 adds 3. R0, R2, R3, R4 and R5 add 1.
        ViewIds.viewLowerR0 = 2131362826;
        ViewIds.viewLowerR1 = 2131362960;
        ViewIds.viewLowerR2 = 2131363062;
        ViewIds.viewLowerR3 = 2131363139;
        ViewIds.viewLowerR4 = 2131363262;
        ViewIds.viewLowerR5 = 2131363358;
        ViewIds.viewLowerR6 = 2131363453;

        // viewLowerS4 at 2131363277 adds 15 over R4 at 2131363262, the widest step between
        // neighbors in any lowercase column outside the 7 column. S2 and S5 add 2, and the rest
        // add 1.
        ViewIds.viewLowerS0 = 2131362827;
        ViewIds.viewLowerS1 = 2131362961;
        ViewIds.viewLowerS2 = 2131363064;
        ViewIds.viewLowerS3 = 2131363140;
        ViewIds.viewLowerS4 = 2131363277;
        ViewIds.viewLowerS5 = 2131363360;
        ViewIds.viewLowerS6 = 2131363454;

        // viewLowerT3 at 2131363147 adds 7 over S3, T1 adds 3 and T5 adds 2. The rest add 1.
        ViewIds.viewLowerT0 = 2131362828;
        ViewIds.viewLowerT1 = 2131362964;
        ViewIds.viewLowerT2 = 2131363065;
        ViewIds.viewLowerT3 = 2131363147;
        ViewIds.viewLowerT4 = 2131363278;
        ViewIds.viewLowerT5 = 2131363362;
        ViewIds.viewLowerT6 = 2131363455;

        // viewLowerU3 at 2131363150 adds 3 over T3, and U1 adds 2. The other U values add 1.
        ViewIds.viewLowerU0 = 2131362829;
        ViewIds.viewLowerU1 = 2131362966;
        ViewIds.viewLowerU2 = 2131363066;
        ViewIds.viewLowerU3 = 2131363150;
        ViewIds.viewLowerU4 = 2131363279;
        ViewIds.viewLowerU5 = 2131363363;
        ViewIds.viewLowerU6 = 2131363456;

        // viewLowerV5 at 2131363372 adds 9 over U5, and V4 adds 6. V0 to V3 add just 1 each, and
        // V6 adds 2.
        ViewIds.viewLowerV0 = 2131362830;
        ViewIds.viewLowerV1 = 2131362967;
        ViewIds.viewLowerV2 = 2131363067;
        ViewIds.viewLowerV3 = 2131363151;
        ViewIds.viewLowerV4 = 2131363285;
        ViewIds.viewLowerV5 = 2131363372;
        ViewIds.viewLowerV6 = 2131363458;

        // Each W value adds 1 or 2 over V; W3, W5 and W6 add 2, for example viewLowerW3 at
        // 2131363153 against 2131363151.
        ViewIds.viewLowerW0 = 2131362831;
        ViewIds.viewLowerW1 = 2131362968;
        ViewIds.viewLowerW2 = 2131363068;
        ViewIds.viewLowerW3 = 2131363153;
        ViewIds.viewLowerW4 = 2131363286;
        ViewIds.viewLowerW5 = 2131363374;
        ViewIds.viewLowerW6 = 2131363460;

        // viewLowerX3 at 2131363159 adds 6 over W3, and X1 adds 2. X0, X2, X4, X5 and X6 add 1.
        ViewIds.viewLowerX0 = 2131362832;
        ViewIds.viewLowerX1 = 2131362970;
        ViewIds.viewLowerX2 = 2131363069;
        ViewIds.viewLowerX3 = 2131363159;
        ViewIds.viewLowerX4 = 2131363287;
        ViewIds.viewLowerX5 = 2131363375;
        ViewIds.viewLowerX6 = 2131363461;

        // viewLowerY0 at 2131362836 adds 4 over X0 and Y3 adds 3. Y4 and Y6 add 2, and Y1, Y2 and
        // Y5 add 1.
        ViewIds.viewLowerY0 = 2131362836;
        ViewIds.viewLowerY1 = 2131362971;
        ViewIds.viewLowerY2 = 2131363070;
        ViewIds.viewLowerY3 = 2131363162;
        ViewIds.viewLowerY4 = 2131363289;
        ViewIds.viewLowerY5 = 2131363376;
        ViewIds.viewLowerY6 = 2131363463;

        // The Z row closes each lowercase column just below the uppercase A of the same digit. For
        // example, viewLowerZ4 at 2131363291 sits under viewUpperA4 at 2131363294, and viewLowerZ0
        // at 2131362840 sits under viewUpperA0 at 2131362841.
        ViewIds.viewLowerZ0 = 2131362840;
        ViewIds.viewLowerZ1 = 2131362976;
        ViewIds.viewLowerZ2 = 2131363072;
        ViewIds.viewLowerZ3 = 2131363163;
        ViewIds.viewLowerZ4 = 2131363291;
        ViewIds.viewLowerZ5 = 2131363377;
        ViewIds.viewLowerZ6 = 2131363468;
    }
    /**
     * Each field below copies a field of R's id holder during class initialization, after every
     * literal above is set. The list runs in character-code order of the Java names: uppercase
     * sorts before lowercase and before the underscore, and the underscore sorts before lowercase.
     * A new field keeps the order by following that rule.
     */
    public static int actionButton = com.zalvario.elmeno.student.R.id.actionButton;
    public static int actionText = com.zalvario.elmeno.student.R.id.actionText;
    public static int amountText = com.zalvario.elmeno.student.R.id.amountText;
    public static int appBar = com.zalvario.elmeno.student.R.id.appBar;
    public static int applyButton = com.zalvario.elmeno.student.R.id.applyButton;
    public static int arrowImage = com.zalvario.elmeno.student.R.id.arrowImage;
    public static int attachImage = com.zalvario.elmeno.student.R.id.attachImage;
    public static int authorText = com.zalvario.elmeno.student.R.id.authorText;
    public static int avatarImage = com.zalvario.elmeno.student.R.id.avatarImage;
    public static int backButton = com.zalvario.elmeno.student.R.id.backButton;
    public static int backImage = com.zalvario.elmeno.student.R.id.backImage;
    public static int badgeImage = com.zalvario.elmeno.student.R.id.badgeImage;
    public static int bodyText = com.zalvario.elmeno.student.R.id.bodyText;
    public static int bottomDivider = com.zalvario.elmeno.student.R.id.bottomDivider;
    public static int bottomLayout = com.zalvario.elmeno.student.R.id.bottomLayout;
    public static int bottomNav = com.zalvario.elmeno.student.R.id.bottomNav;
    public static int captionText = com.zalvario.elmeno.student.R.id.captionText;
    public static int cardDateText = com.zalvario.elmeno.student.R.id.cardDateText;
    public static int cardSubtitleText = com.zalvario.elmeno.student.R.id.cardSubtitleText;
    public static int cardTitleText = com.zalvario.elmeno.student.R.id.cardTitleText;
    public static int chartCard = com.zalvario.elmeno.student.R.id.chartCard;
    public static int chartLayout = com.zalvario.elmeno.student.R.id.chartLayout;
    public static int chatLayout = com.zalvario.elmeno.student.R.id.chatLayout;
    public static int chatList = com.zalvario.elmeno.student.R.id.chatList;
    public static int chipLayout = com.zalvario.elmeno.student.R.id.chipLayout;
    public static int choiceSubtitleText = com.zalvario.elmeno.student.R.id.choiceSubtitleText;
    public static int choiceTitleText = com.zalvario.elmeno.student.R.id.choiceTitleText;
    public static int clearButton = com.zalvario.elmeno.student.R.id.clearButton;
    public static int clearIcon = com.zalvario.elmeno.student.R.id.clearIcon;
    public static int closeIcon = com.zalvario.elmeno.student.R.id.closeIcon;
    /**
     * This composeHost reads the id holder, not the layout holder read by LayoutIds.composeHost.
     * The two fields can therefore hold different values despite the shared name.
     */
    public static int composeHost = com.zalvario.elmeno.student.R.id.composeHost;
    public static int composeView = com.zalvario.elmeno.student.R.id.composeView;
    public static int container = com.zalvario.elmeno.student.R.id.container;
    public static int contentLayout = com.zalvario.elmeno.student.R.id.contentLayout;
    public static int contentMain = com.zalvario.elmeno.student.R.id.contentMain;
    public static int contentPanel = com.zalvario.elmeno.student.R.id.contentPanel;
    public static int countText = com.zalvario.elmeno.student.R.id.countText;
    public static int dateText = com.zalvario.elmeno.student.R.id.dateText;
    public static int dayOption = com.zalvario.elmeno.student.R.id.dayOption;
    public static int detailProgress = com.zalvario.elmeno.student.R.id.detailProgress;
    public static int detailTabs = com.zalvario.elmeno.student.R.id.detailTabs;
    public static int detailText = com.zalvario.elmeno.student.R.id.detailText;
    public static int dialogTitleText = com.zalvario.elmeno.student.R.id.dialogTitleText;
    public static int divider = com.zalvario.elmeno.student.R.id.divider;
    public static int dividerBottom = com.zalvario.elmeno.student.R.id.dividerBottom;
    public static int dividerTop = com.zalvario.elmeno.student.R.id.dividerTop;
    public static int dividerView = com.zalvario.elmeno.student.R.id.dividerView;
    public static int emojiImage = com.zalvario.elmeno.student.R.id.emojiImage;
    public static int emptyLayout = com.zalvario.elmeno.student.R.id.emptyLayout;
    public static int emptyPanel = com.zalvario.elmeno.student.R.id.emptyPanel;
    public static int emptyText = com.zalvario.elmeno.student.R.id.emptyText;
    public static int endDateInput = com.zalvario.elmeno.student.R.id.endDateInput;
    public static int endLabel = com.zalvario.elmeno.student.R.id.endLabel;
    public static int errorContainer = com.zalvario.elmeno.student.R.id.errorContainer;
    public static int errorPanel = com.zalvario.elmeno.student.R.id.errorPanel;
    public static int errorText = com.zalvario.elmeno.student.R.id.errorText;
    public static int filterBar = com.zalvario.elmeno.student.R.id.filterBar;
    public static int filterLayout = com.zalvario.elmeno.student.R.id.filterLayout;
    public static int firstContainer = com.zalvario.elmeno.student.R.id.firstContainer;
    public static int footerLayout = com.zalvario.elmeno.student.R.id.footerLayout;
    public static int footerPanel = com.zalvario.elmeno.student.R.id.footerPanel;
    public static int footerText = com.zalvario.elmeno.student.R.id.footerText;
    public static int fragmentHost = com.zalvario.elmeno.student.R.id.fragmentHost;
    public static int frameComposeView = com.zalvario.elmeno.student.R.id.frameComposeView;
    public static int frameHost = com.zalvario.elmeno.student.R.id.frameHost;
    public static int header = com.zalvario.elmeno.student.R.id.header;
    public static int headerLayout = com.zalvario.elmeno.student.R.id.headerLayout;
    public static int headerPanel = com.zalvario.elmeno.student.R.id.headerPanel;
    public static int headerText = com.zalvario.elmeno.student.R.id.headerText;
    public static int hintText = com.zalvario.elmeno.student.R.id.hintText;
    public static int hostBottomNavigation = com.zalvario.elmeno.student.R.id.hostBottomNavigation;
    public static int hostContentLayout = com.zalvario.elmeno.student.R.id.hostContentLayout;
    public static int hostFragmentContainer = com.zalvario.elmeno.student.R.id.hostFragmentContainer;
    public static int iconEnd = com.zalvario.elmeno.student.R.id.iconEnd;
    public static int iconFifth = com.zalvario.elmeno.student.R.id.iconFifth;
    public static int iconFirst = com.zalvario.elmeno.student.R.id.iconFirst;
    public static int iconFourth = com.zalvario.elmeno.student.R.id.iconFourth;
    public static int iconSecond = com.zalvario.elmeno.student.R.id.iconSecond;
    public static int iconStart = com.zalvario.elmeno.student.R.id.iconStart;
    public static int iconThird = com.zalvario.elmeno.student.R.id.iconThird;
    public static int iconView = com.zalvario.elmeno.student.R.id.iconView;
    public static int imageView = com.zalvario.elmeno.student.R.id.imageView;
    public static int includedBar = com.zalvario.elmeno.student.R.id.includedBar;
    public static int includedState = com.zalvario.elmeno.student.R.id.includedState;
    public static int infoIcon = com.zalvario.elmeno.student.R.id.infoIcon;
    public static int infoText = com.zalvario.elmeno.student.R.id.infoText;
    public static int itemList = com.zalvario.elmeno.student.R.id.itemList;
    public static int labelOne = com.zalvario.elmeno.student.R.id.labelOne;
    public static int labelText = com.zalvario.elmeno.student.R.id.labelText;
    public static int labelThree = com.zalvario.elmeno.student.R.id.labelThree;
    public static int legendLayout = com.zalvario.elmeno.student.R.id.legendLayout;
    public static int legendRow = com.zalvario.elmeno.student.R.id.legendRow;
    public static int lineChart = com.zalvario.elmeno.student.R.id.lineChart;
    public static int listBottomDivider = com.zalvario.elmeno.student.R.id.listBottomDivider;
    public static int listContentLayout = com.zalvario.elmeno.student.R.id.listContentLayout;
    public static int listDateText = com.zalvario.elmeno.student.R.id.listDateText;
    public static int listEmptyState = com.zalvario.elmeno.student.R.id.listEmptyState;
    public static int listEmptyText = com.zalvario.elmeno.student.R.id.listEmptyText;
    public static int listFooterLayout = com.zalvario.elmeno.student.R.id.listFooterLayout;
    public static int listHeaderLayout = com.zalvario.elmeno.student.R.id.listHeaderLayout;
    public static int listLayout = com.zalvario.elmeno.student.R.id.listLayout;
    public static int listRefreshLayout = com.zalvario.elmeno.student.R.id.listRefreshLayout;
    public static int listStatusText = com.zalvario.elmeno.student.R.id.listStatusText;
    public static int listSubtitleText = com.zalvario.elmeno.student.R.id.listSubtitleText;
    public static int listTitleText = com.zalvario.elmeno.student.R.id.listTitleText;
    public static int listView = com.zalvario.elmeno.student.R.id.listView;
    public static int loadingBar = com.zalvario.elmeno.student.R.id.loadingBar;
    public static int loadingBottomNavigation = com.zalvario.elmeno.student.R.id.loadingBottomNavigation;
    public static int loadingFragmentContainer = com.zalvario.elmeno.student.R.id.loadingFragmentContainer;
    public static int loadingFrame = com.zalvario.elmeno.student.R.id.loadingFrame;
    public static int loadingStatusText = com.zalvario.elmeno.student.R.id.loadingStatusText;
    public static int messageInput = com.zalvario.elmeno.student.R.id.messageInput;
    public static int messageText = com.zalvario.elmeno.student.R.id.messageText;
    public static int micImage = com.zalvario.elmeno.student.R.id.micImage;
    public static int middleLayout = com.zalvario.elmeno.student.R.id.middleLayout;
    public static int negativeButton = com.zalvario.elmeno.student.R.id.negativeButton;
    public static int noteText = com.zalvario.elmeno.student.R.id.noteText;
    public static int openEndedTypeModelLayout = com.zalvario.elmeno.student.R.id.openEndedTypeModelLayout;
    public static int outcomeList = com.zalvario.elmeno.student.R.id.outcomeList;
    public static int outerLayout = com.zalvario.elmeno.student.R.id.outerLayout;
    public static int panel = com.zalvario.elmeno.student.R.id.panel;
    public static int percentText = com.zalvario.elmeno.student.R.id.percentText;
    public static int periodGroup = com.zalvario.elmeno.student.R.id.periodGroup;
    public static int positiveButton = com.zalvario.elmeno.student.R.id.positiveButton;
    public static int priceText = com.zalvario.elmeno.student.R.id.priceText;
    public static int primaryList = com.zalvario.elmeno.student.R.id.primaryList;
    public static int progressBar = com.zalvario.elmeno.student.R.id.progressBar;
    public static int questionOpenEndedModelText = com.zalvario.elmeno.student.R.id.questionOpenEndedModelText;
    public static int ratingText = com.zalvario.elmeno.student.R.id.ratingText;
    public static int recyclerList = com.zalvario.elmeno.student.R.id.recyclerList;
    public static int recyclerView = com.zalvario.elmeno.student.R.id.recyclerView;
    public static int refreshBar = com.zalvario.elmeno.student.R.id.refreshBar;
    public static int refreshLayout = com.zalvario.elmeno.student.R.id.refreshLayout;
    public static int refreshProgress = com.zalvario.elmeno.student.R.id.refreshProgress;
    public static int reportOverviewLayout = com.zalvario.elmeno.student.R.id.reportOverviewLayout;
    public static int resultText = com.zalvario.elmeno.student.R.id.resultText;
    public static int resultsList = com.zalvario.elmeno.student.R.id.resultsList;
    public static int retryButton = com.zalvario.elmeno.student.R.id.retryButton;
    public static int screenComposeView = com.zalvario.elmeno.student.R.id.screenComposeView;
    public static int scrollButton = com.zalvario.elmeno.student.R.id.scrollButton;
    public static int scrollFrame = com.zalvario.elmeno.student.R.id.scrollFrame;
    public static int scrollView = com.zalvario.elmeno.student.R.id.scrollView;
    public static int searchCard = com.zalvario.elmeno.student.R.id.searchCard;
    public static int searchEmptyState = com.zalvario.elmeno.student.R.id.searchEmptyState;
    public static int searchHeaderLayout = com.zalvario.elmeno.student.R.id.searchHeaderLayout;
    public static int searchIcon = com.zalvario.elmeno.student.R.id.searchIcon;
    public static int searchInput = com.zalvario.elmeno.student.R.id.searchInput;
    public static int searchLayout = com.zalvario.elmeno.student.R.id.searchLayout;
    public static int secondContainer = com.zalvario.elmeno.student.R.id.secondContainer;
    public static int secondList = com.zalvario.elmeno.student.R.id.secondList;
    public static int secondaryList = com.zalvario.elmeno.student.R.id.secondaryList;
    public static int sectionOne = com.zalvario.elmeno.student.R.id.sectionOne;
    public static int sectionTwo = com.zalvario.elmeno.student.R.id.sectionTwo;
    public static int segmentGroup = com.zalvario.elmeno.student.R.id.segmentGroup;
    public static int sendImage = com.zalvario.elmeno.student.R.id.sendImage;
    public static int separatorBottom = com.zalvario.elmeno.student.R.id.separatorBottom;
    public static int separatorMiddle = com.zalvario.elmeno.student.R.id.separatorMiddle;
    public static int separatorTop = com.zalvario.elmeno.student.R.id.separatorTop;
    public static int separatorView = com.zalvario.elmeno.student.R.id.separatorView;
    public static int shadowView = com.zalvario.elmeno.student.R.id.shadowView;
    public static int startDateInput = com.zalvario.elmeno.student.R.id.startDateInput;
    public static int startLabel = com.zalvario.elmeno.student.R.id.startLabel;
    /**
     * Character-code ordering puts statLabel10 through statLabel13 between statLabel1 and
     * statLabel2, rather than after statLabel9.
     */
    public static int statLabel1 = com.zalvario.elmeno.student.R.id.statLabel1;
    public static int statLabel10 = com.zalvario.elmeno.student.R.id.statLabel10;
    public static int statLabel11 = com.zalvario.elmeno.student.R.id.statLabel11;
    public static int statLabel12 = com.zalvario.elmeno.student.R.id.statLabel12;
    public static int statLabel13 = com.zalvario.elmeno.student.R.id.statLabel13;
    public static int statLabel2 = com.zalvario.elmeno.student.R.id.statLabel2;
    public static int statLabel3 = com.zalvario.elmeno.student.R.id.statLabel3;
    public static int statLabel4 = com.zalvario.elmeno.student.R.id.statLabel4;
    public static int statLabel5 = com.zalvario.elmeno.student.R.id.statLabel5;
    public static int statLabel6 = com.zalvario.elmeno.student.R.id.statLabel6;
    public static int statLabel7 = com.zalvario.elmeno.student.R.id.statLabel7;
    public static int statLabel8 = com.zalvario.elmeno.student.R.id.statLabel8;
    public static int statLabel9 = com.zalvario.elmeno.student.R.id.statLabel9;
    public static int statusText = com.zalvario.elmeno.student.R.id.statusText;
    public static int subtitleText = com.zalvario.elmeno.student.R.id.subtitleText;
    public static int suggestionsList = com.zalvario.elmeno.student.R.id.suggestionsList;
    public static int summaryLayout = com.zalvario.elmeno.student.R.id.summaryLayout;
    public static int summaryText = com.zalvario.elmeno.student.R.id.summaryText;
    public static int swipeRefresh = com.zalvario.elmeno.student.R.id.swipeRefresh;
    public static int syncBar = com.zalvario.elmeno.student.R.id.syncBar;
    public static int tabLayout = com.zalvario.elmeno.student.R.id.tabLayout;
    public static int tabbedItemList = com.zalvario.elmeno.student.R.id.tabbedItemList;
    public static int tabs = com.zalvario.elmeno.student.R.id.tabs;
    public static int tagText = com.zalvario.elmeno.student.R.id.tagText;
    public static int thirdContainer = com.zalvario.elmeno.student.R.id.thirdContainer;
    public static int thumbImage = com.zalvario.elmeno.student.R.id.thumbImage;
    public static int titleText = com.zalvario.elmeno.student.R.id.titleText;
    public static int toolbar = com.zalvario.elmeno.student.R.id.toolbar;
    public static int toolbarInclude = com.zalvario.elmeno.student.R.id.toolbarInclude;
    public static int toolbarTitle = com.zalvario.elmeno.student.R.id.toolbarTitle;
    public static int topDivider = com.zalvario.elmeno.student.R.id.topDivider;
    public static int topLayout = com.zalvario.elmeno.student.R.id.topLayout;
    /**
     * The ui-prefixed names sort after topLayout. Among them, uppercase third letters come first,
     * which places uimergeList after uiWarningProgress.
     */
    public static int uiBtnSubmit = com.zalvario.elmeno.student.R.id.uiBtnSubmit;
    public static int uiClBgLay = com.zalvario.elmeno.student.R.id.uiClBgLay;
    public static int uiClQuizOption = com.zalvario.elmeno.student.R.id.uiClQuizOption;
    public static int uiCsSelfEvaluation = com.zalvario.elmeno.student.R.id.uiCsSelfEvaluation;
    public static int uiCsSloYet = com.zalvario.elmeno.student.R.id.uiCsSloYet;
    public static int uiGraphViewQuiz = com.zalvario.elmeno.student.R.id.uiGraphViewQuiz;
    public static int uiGraphViewSes = com.zalvario.elmeno.student.R.id.uiGraphViewSes;
    public static int uiImvWarning = com.zalvario.elmeno.student.R.id.uiImvWarning;
    public static int uiIvActivityBlock = com.zalvario.elmeno.student.R.id.uiIvActivityBlock;
    public static int uiIvDropDown = com.zalvario.elmeno.student.R.id.uiIvDropDown;
    public static int uiIvMenu = com.zalvario.elmeno.student.R.id.uiIvMenu;
    public static int uiIvQuizArrow = com.zalvario.elmeno.student.R.id.uiIvQuizArrow;
    public static int uiIvQuizPoint = com.zalvario.elmeno.student.R.id.uiIvQuizPoint;
    public static int uiIvSesArrow = com.zalvario.elmeno.student.R.id.uiIvSesArrow;
    public static int uiMrbOptionSelection = com.zalvario.elmeno.student.R.id.uiMrbOptionSelection;
    public static int uiPloDoaminList = com.zalvario.elmeno.student.R.id.uiPloDoaminList;
    public static int uiQuizPoint = com.zalvario.elmeno.student.R.id.uiQuizPoint;
    public static int uiRAnsAtt = com.zalvario.elmeno.student.R.id.uiRAnsAtt;
    public static int uiRecAns = com.zalvario.elmeno.student.R.id.uiRecAns;
    public static int uiRvQuesAtt = com.zalvario.elmeno.student.R.id.uiRvQuesAtt;
    public static int uiSesPoint = com.zalvario.elmeno.student.R.id.uiSesPoint;
    public static int uiTopCl = com.zalvario.elmeno.student.R.id.uiTopCl;
    public static int uiTvAbsent = com.zalvario.elmeno.student.R.id.uiTvAbsent;
    public static int uiTvAnsName = com.zalvario.elmeno.student.R.id.uiTvAnsName;
    public static int uiTvAvgSes = com.zalvario.elmeno.student.R.id.uiTvAvgSes;
    public static int uiTvChatHeader = com.zalvario.elmeno.student.R.id.uiTvChatHeader;
    public static int uiTvChatStaffName = com.zalvario.elmeno.student.R.id.uiTvChatStaffName;
    public static int uiTvCloMapped = com.zalvario.elmeno.student.R.id.uiTvCloMapped;
    public static int uiTvCorrectAnswer = com.zalvario.elmeno.student.R.id.uiTvCorrectAnswer;
    public static int uiTvCourseYear = com.zalvario.elmeno.student.R.id.uiTvCourseYear;
    public static int uiTvCoursesName = com.zalvario.elmeno.student.R.id.uiTvCoursesName;
    public static int uiTvDescSesRating = com.zalvario.elmeno.student.R.id.uiTvDescSesRating;
    public static int uiTvDescription = com.zalvario.elmeno.student.R.id.uiTvDescription;
    public static int uiTvMappedValue = com.zalvario.elmeno.student.R.id.uiTvMappedValue;
    public static int uiTvNoofSlosSesRating = com.zalvario.elmeno.student.R.id.uiTvNoofSlosSesRating;
    public static int uiTvPLOTitle = com.zalvario.elmeno.student.R.id.uiTvPLOTitle;
    public static int uiTvPLOdescription = com.zalvario.elmeno.student.R.id.uiTvPLOdescription;
    public static int uiTvPerformance = com.zalvario.elmeno.student.R.id.uiTvPerformance;
    public static int uiTvQuestion = com.zalvario.elmeno.student.R.id.uiTvQuestion;
    public static int uiTvQuestionCount = com.zalvario.elmeno.student.R.id.uiTvQuestionCount;
    public static int uiTvQuiz = com.zalvario.elmeno.student.R.id.uiTvQuiz;
    public static int uiTvRateNow = com.zalvario.elmeno.student.R.id.uiTvRateNow;
    public static int uiTvSelfEvaluation = com.zalvario.elmeno.student.R.id.uiTvSelfEvaluation;
    public static int uiTvSloYet = com.zalvario.elmeno.student.R.id.uiTvSloYet;
    public static int uiTvStaffId = com.zalvario.elmeno.student.R.id.uiTvStaffId;
    public static int uiTvStaffSubject = com.zalvario.elmeno.student.R.id.uiTvStaffSubject;
    public static int uiTvTime = com.zalvario.elmeno.student.R.id.uiTvTime;
    public static int uiTvTitle = com.zalvario.elmeno.student.R.id.uiTvTitle;
    public static int uiTvTitleSesRating = com.zalvario.elmeno.student.R.id.uiTvTitleSesRating;
    public static int uiTvTitleYear = com.zalvario.elmeno.student.R.id.uiTvTitleYear;
    public static int uiTvWarningPercent = com.zalvario.elmeno.student.R.id.uiTvWarningPercent;
    public static int uiTvcloshow = com.zalvario.elmeno.student.R.id.uiTvcloshow;
    public static int uiTvsubtitle = com.zalvario.elmeno.student.R.id.uiTvsubtitle;
    public static int uiWarningProgress = com.zalvario.elmeno.student.R.id.uiWarningProgress;
    public static int uimergeList = com.zalvario.elmeno.student.R.id.uimergeList;
    public static int valueText = com.zalvario.elmeno.student.R.id.valueText;
    public static int weekOption = com.zalvario.elmeno.student.R.id.weekOption;
}
