package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class MenuRes {
    public static int menuSearch = com.zalvario.elmeno.student.R.menu.menu_search;
}
