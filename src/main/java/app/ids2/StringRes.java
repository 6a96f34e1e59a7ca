package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class StringRes {
    public static int attachments_count = com.zalvario.elmeno.student.R.string.attachments_count;
}
