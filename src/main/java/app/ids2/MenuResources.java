package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class MenuResources {
    public static int document_search = com.zalvario.elmeno.student.R.menu.document_search;
    public static int search_menu = com.zalvario.elmeno.student.R.menu.search_menu;
}
