/*
 * Rewrites an android.resource URI that names a resource by type and name into the form that uses
 * the numeric id, looking the id up in the target package's resources. Any other URI gives null.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options as LoadOptions

class AndroidResourceUriLoader : Converter<Uri, Uri> {

    private fun isValidResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !data.authority.isNullOrBlank() &&
                data.pathSegments.size == 2
    }

    override fun convert(data: Uri, options: LoadOptions): Uri? {
        if (!isValidResourceUri(data))
            return null

        val pkg = data.authority ?: ""
        // Throws NameNotFoundException when no installed package matches the authority.
        val resources = options.context.packageManager.getResourcesForApplication(pkg)
        data.pathSegments.let {
            // Segment 0 is the type and segment 1 is the name. For example, drawable/icon gives
            // that drawable's id, and 0 means no such resource exists.
            val id = resources.getIdentifier(it[1], it[0], pkg)
            if (id == 0) throw IllegalStateException("Invalid android.resource URI: $data")
            return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkg/$id".toUri()
        }
    }
}
