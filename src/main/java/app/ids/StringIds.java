/*
 * Two mutable ints set from literals, then two ints copied from R's style holder despite the class
 * name.
 */
package app.ids;

public final class StringIds {
    public static int stringA;
    public static int stringB;

    static {
        StringIds.stringA = 2131951898;
        StringIds.stringB = 2131951899;
    }
    public static int nameAppearance = com.zalvario.elmeno.student.R.style.nameAppearance;
    public static int studentNameAppearance = com.zalvario.elmeno.student.R.style.studentNameAppearance;
}
