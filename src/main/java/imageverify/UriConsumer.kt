/*
 * One shared Uri callback that ignores its argument and does nothing.
 */
package imageverify

import android.net.Uri

object UriConsumer : (Uri) -> Unit {
    override fun invoke(it: Uri) = Unit
}
