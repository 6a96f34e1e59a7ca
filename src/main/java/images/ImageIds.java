package images;

/**
 * Images of the chat forward screen.
 */
public final class ImageIds {
    // The platform's unchecked check box image.
    public static int uncheckedIcon = android.R.drawable.checkbox_off_background;
}
