package app.layouts;

/** Resource ids under the names the code reads, pointing at R. */
public final class ChatLayoutIds {
    public static int giphyItem = com.zalvario.elmeno.student.R.layout.giphy_item;
}
