/*
 * Copies a content or file Uri into a new temp file in cacheDir, with the extension taken from the
 * source, and gives out FileProvider Uris for new empty jpg temp files.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.preferences.AppPreferences
import java.io.File
import java.io.FileNotFoundException
import java.text.DateFormat
import java.util.Date

object UriFileHelper {

    fun copyUriToFile(context: Context, sourceUri: Uri?, fallbackExtension: String = "jpg"): File {
        // Failure is signalled by returning File("") rather than by throwing.
        if (sourceUri == null) return File("")

        val extension = when (sourceUri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val mimeType = context.contentResolver.getType(sourceUri)
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            }
            ContentResolver.SCHEME_FILE -> {
                // A file name with no dot gives an empty extension, which the elvis does not
                // replace.
                sourceUri.toFile().extension
            }
            else -> fallbackExtension
        } ?: fallbackExtension

        val target = createCacheFile(context, extension)

        try {
            // A null stream skips the copy but still returns the empty target; only
            // FileNotFoundException is caught.
            context.contentResolver.openInputStream(sourceUri)?.use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            return target
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return File("")
    }

    fun createCacheFile(context: Context, extension: String): File {
        val timeStamp = DateFormat.getDateTimeInstance().format(Date())
        val fileName = "${extension.uppercase()}$timeStamp"
        // createTempFile creates the file on disk and adds a unique number, so same-second calls
        // do not collide.
        return File.createTempFile(fileName, ".$extension", context.cacheDir)
    }

    fun getFileProviderUri(context: Context): Uri {
        // The authority must match a FileProvider declared for this application id, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(
            context,
            AppPreferences(context).getApplicationId() + ".fileprovider",
            createCacheFile(context, "jpg"),
        )
    }

}
