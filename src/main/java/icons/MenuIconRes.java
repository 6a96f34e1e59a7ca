package icons;

/** Resource ids under the names the code reads, pointing at R. */
public final class MenuIconRes {
    public static int calendar = com.zalvario.elmeno.student.R.drawable.calendar;
    public static int courses = com.zalvario.elmeno.student.R.drawable.courses;
    public static int drawerIcon11 = com.zalvario.elmeno.student.R.drawable.drawer_icon11;
    public static int drawerIcon3 = com.zalvario.elmeno.student.R.drawable.drawer_icon3;
    public static int drawerIcon4 = com.zalvario.elmeno.student.R.drawable.drawer_icon4;
}
