package Y5;

/** Resource ids under the names the code reads, pointing at R. */
public final class ResourceIds {
    public static int firstSectionTitle = com.zalvario.elmeno.student.R.string.firstSectionTitle;
    public static int secondSectionTitle = com.zalvario.elmeno.student.R.string.secondSectionTitle;
}
