package app.ui.util

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Turns a captured image reference into a file path that can be decoded and uploaded. A
 * content:// or file:// URI is resolved to a file (content is copied into the cache directory);
 * any other value is taken as a file path already. A null path gives "".
 */
class ImagePathResolver {
    suspend fun resolve(path: String?, activity: FragmentActivity): String = withContext(Dispatchers.IO) {
        if (path.isNullOrEmpty()) return@withContext ""
        val uri = Uri.parse(path)
        when (uri.scheme) {
            "content" -> {
                val target = File(activity.cacheDir, "face_${System.currentTimeMillis()}.jpg")
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                } ?: return@withContext path
                target.absolutePath
            }
            "file" -> uri.path ?: path
            else -> path
        }
    }
}
