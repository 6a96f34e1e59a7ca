package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class SearchIdRes {
    public static int searchEditText = androidx.appcompat.R.id.search_src_text;
    public static int searchIcon = androidx.appcompat.R.id.search_button;
}
