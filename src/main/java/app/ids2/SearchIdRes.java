package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class SearchIdRes {
    public static int searchEditText = com.zalvario.elmeno.student.R.id.searchEditText;
    public static int searchIcon = com.zalvario.elmeno.student.R.id.searchIcon;
}
