/*
 * Turns a URI that points at an absolute local file path into a File. It returns null for URIs
 * that ConfigUtils treats as asset or content URIs, for other schemes, for relative paths and for
 * paths with no file name.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as LoadOptions
import utils.ConfigUtils
import java.io.File

class FileUriLoader : Converter<Uri, File> {
    private fun isFileUri(data: Uri): Boolean {
        return !ConfigUtils.isAssetOrContentUri(data) &&
                (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
                (data.path ?: "").startsWith('/') &&
                ConfigUtils.getFileName(data) != null
    }
    override fun convert(data: Uri, options: LoadOptions): File? {
        if (!isFileUri(data)) return null
        // Drop the scheme so that only the path is left for the File.
        val fileUri = if (data.scheme != null) data.buildUpon().scheme(null).build() else data
        return File(fileUri.toString())
    }
}
