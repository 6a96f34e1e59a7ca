/*
 * Turns a resource id into an android.resource URI in the app's own package, or null when the id
 * names no resource in this context.
 */
package app.loader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options as LoadOptions

class ResourceIdLoader : Converter<Int, Uri> {

    private fun resourceExists(resId: Int, context: Context): Boolean {
        return try {
            // getResourceEntryName throws NotFoundException for an unknown id, and that exception
            // is caught and read as the resource being absent.
            context.resources.getResourceEntryName(resId) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }

    override fun convert(data: Int, options: LoadOptions): Uri? {
        return data.toResourceUri(options)
    }

    fun Int.toResourceUri(options: LoadOptions): Uri ?{
        if (!resourceExists(this, options.context)) return null
        val resId = "android.resource://${options.context.packageName}/$this"
        return resId.toUri()
    }
}
