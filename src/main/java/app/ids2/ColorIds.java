package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class ColorIds {
    public static int resourceIdUpperU = com.zalvario.elmeno.student.R.color.resourceIdUpperU;
}
