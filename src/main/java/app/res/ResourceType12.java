/*
 * Holds 79 named int values from 0x7f12042b to 0x7f1204bb, each initialised to the hexadecimal
 * literal in its name and all sharing the upper half 0x7f12. The fields are public, static and not
 * final, and none refers to another, so their textual order has no effect on the values.
 */
package app.res;

public final class ResourceType12 {
    public static int res7f120465 = 0x7f120465;
    /**
     * 0x7f1204bb, the highest value here, sits second and out of numeric order. The run that
     * starts on the first field resumes on the next field with 0x7f120467.
     */
    public static int res7f1204bb = 0x7f1204bb;
    /**
     * This run climbs from 0x7f120467 to 0x7f12048d with gaps; for example, 0x7f120468 is followed
     * by 0x7f12046f.
     */
    public static int res7f120467 = 0x7f120467;
    public static int res7f120468 = 0x7f120468;
    public static int res7f12046f = 0x7f12046f;
    public static int res7f120470 = 0x7f120470;
    public static int res7f120471 = 0x7f120471;
    public static int res7f120472 = 0x7f120472;
    public static int res7f120473 = 0x7f120473;
    public static int res7f120474 = 0x7f120474;
    public static int res7f120478 = 0x7f120478;
    public static int res7f12047a = 0x7f12047a;
    public static int res7f12047b = 0x7f12047b;
    public static int res7f12047d = 0x7f12047d;
    public static int res7f12047e = 0x7f12047e;
    public static int res7f12047f = 0x7f12047f;
    public static int res7f120480 = 0x7f120480;
    public static int res7f120481 = 0x7f120481;
    public static int res7f120482 = 0x7f120482;
    public static int res7f120484 = 0x7f120484;
    public static int res7f120485 = 0x7f120485;
    public static int res7f120487 = 0x7f120487;
    public static int res7f120488 = 0x7f120488;
    public static int res7f120489 = 0x7f120489;
    public static int res7f12048b = 0x7f12048b;
    public static int res7f12048c = 0x7f12048c;
    public static int res7f12048d = 0x7f12048d;
    /**
     * From here the fields alternate between a run that starts at 0x7f12042b, the lowest value in
     * the class, and the high run continuing from 0x7f12048e. The low run ends at 0x7f120464, just
     * below the first field's 0x7f120465, and the high run ends at 0x7f1204ba, just below
     * 0x7f1204bb on the second field.
     */
    public static int res7f12042b = 0x7f12042b;
    public static int res7f12048e = 0x7f12048e;
    public static int res7f12042c = 0x7f12042c;
    public static int res7f12048f = 0x7f12048f;
    public static int res7f120431 = 0x7f120431;
    public static int res7f120490 = 0x7f120490;
    public static int res7f120434 = 0x7f120434;
    public static int res7f120491 = 0x7f120491;
    public static int res7f120435 = 0x7f120435;
    public static int res7f120492 = 0x7f120492;
    public static int res7f120436 = 0x7f120436;
    public static int res7f120493 = 0x7f120493;
    public static int res7f120437 = 0x7f120437;
    public static int res7f120494 = 0x7f120494;
    public static int res7f12043a = 0x7f12043a;
    public static int res7f12049b = 0x7f12049b;
    public static int res7f12043c = 0x7f12043c;
    public static int res7f12049e = 0x7f12049e;
    public static int res7f12043d = 0x7f12043d;
    public static int res7f12049f = 0x7f12049f;
    public static int res7f12043e = 0x7f12043e;
    public static int res7f1204a1 = 0x7f1204a1;
    public static int res7f12043f = 0x7f12043f;
    public static int res7f1204a2 = 0x7f1204a2;
    public static int res7f120441 = 0x7f120441;
    public static int res7f1204a3 = 0x7f1204a3;
    public static int res7f120443 = 0x7f120443;
    public static int res7f1204a4 = 0x7f1204a4;
    public static int res7f120444 = 0x7f120444;
    public static int res7f1204a5 = 0x7f1204a5;
    public static int res7f120447 = 0x7f120447;
    public static int res7f1204a6 = 0x7f1204a6;
    public static int res7f120459 = 0x7f120459;
    public static int res7f1204a7 = 0x7f1204a7;
    public static int res7f12045b = 0x7f12045b;
    public static int res7f1204a8 = 0x7f1204a8;
    public static int res7f12045d = 0x7f12045d;
    public static int res7f1204a9 = 0x7f1204a9;
    public static int res7f12045e = 0x7f12045e;
    public static int res7f1204aa = 0x7f1204aa;
    public static int res7f12045f = 0x7f12045f;
    public static int res7f1204b0 = 0x7f1204b0;
    public static int res7f120460 = 0x7f120460;
    public static int res7f1204b5 = 0x7f1204b5;
    public static int res7f120461 = 0x7f120461;
    public static int res7f1204b7 = 0x7f1204b7;
    public static int res7f120462 = 0x7f120462;
    public static int res7f1204b8 = 0x7f1204b8;
    public static int res7f120463 = 0x7f120463;
    public static int res7f1204b9 = 0x7f1204b9;
    public static int res7f120464 = 0x7f120464;
    /**
     * Each name is spelled from its value, so adding a field whose value is already present would
     * redeclare an existing name and fail to compile.
     */
    public static int res7f1204ba = 0x7f1204ba;
}
