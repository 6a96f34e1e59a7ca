/*
 * Mutable state holder for an image gallery: the images with their loader, the attached view and
 * image view, an index and count, a background color defaulting to black, a four-entry palette and
 * zoom, pan and drag flags.
 */
package image.gallery

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import image.gallery.config.FooterConfig
import image.gallery.config.HeaderConfig
import image.gallery.loader.ImageLoader

class ImageGalleryState<T>(
    val images: List<T>,
    val imageLoader: ImageLoader<T>,
) {
    var view: View? = null
    var imageView: ImageView? = null

    val headerConfig: HeaderConfig? = null
    val footerConfig: FooterConfig? = null
    var currentIndex: Int = 0
    var imageCount: Int = 0
    var backgroundColor: Int = Color.BLACK
    var palette: IntArray = intArrayOf(0, 0, 0, 0)

    var zoomEnabled: Boolean = true
    var panEnabled: Boolean = true
    var dragEnabled: Boolean = true
}
