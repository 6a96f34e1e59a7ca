package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class ArrayRes {
    public static int alpha = com.zalvario.elmeno.student.R.array.alpha;
}
