package resources;

/** Resource ids under the names the code reads, pointing at R. */
public final class DimenRes {
    public static int inputPadding = com.zalvario.elmeno.student.R.dimen.inputPadding;
}
