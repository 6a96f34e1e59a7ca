package resources;

/** Resource ids under the names the code reads, pointing at R. */
public final class ColorRes {
    public static int classRatingColor = com.zalvario.elmeno.student.R.color.classRatingColor;
    public static int neutralColor = com.zalvario.elmeno.student.R.color.neutralColor;
    public static int textColor = com.zalvario.elmeno.student.R.color.textColor;
    public static int yourRatingColor = com.zalvario.elmeno.student.R.color.yourRatingColor;
}
