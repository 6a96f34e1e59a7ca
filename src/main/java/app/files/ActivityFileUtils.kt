/*
 * File helpers for activities: they manage an audio folder under filesDir, build timestamped image
 * names, take extensions and MIME types from URLs, measure file sizes and choose icons.
 * getMimeTypeFromUrl builds on getExtensionFromUrl, and createAttachmentPair names files inside
 * the folder that getAudioFile supplies.
 */
package app.files

import android.app.Activity
import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import app.ids2.DrawableRes
import app.ui.util.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Once the size FileUtils reports for ActivityAudios, truncated to Int, exceeds 30, every entry
 * inside it is deleted but the folder is kept; 30.9 truncates to 30 and is kept.
 */
fun Activity.clearLargeAudioCache() {
    val audios = File(filesDir, "ActivityAudios")
    if (audios.exists()) {
        val path: String = audios.absolutePath
        val size: Int = FileUtils.getFileSizeMb(path).toInt()
        if (size > 30) {
            audios.listFiles()?.forEach {
                it.deleteRecursively()
            }
        }
    }
}

/**
 * Creates the ActivityAudios folder if needed but only returns a path for the file, without
 * creating the file.
 */
fun Activity.getAudioFile(path: String): File {
    val audios = File(filesDir, "ActivityAudios")
    if (!audios.exists()) {
        audios.mkdir()
    }
    return File(audios, path)
}

fun Activity.createAttachmentPair(attachmentId: String?, extension: String?): Pair<File, String> {
    // A null id or extension appears as the text null, e.g. null.mp3.
    val name = "$attachmentId.$extension"
    return getAudioFile(name) to name
}

fun getExtensionFromUrl(theURL: String?): String? {
    try {
        theURL?.let {
            // Drops any query, then keeps the text after the last dot, so .../voice.m4a?sig=1
            // gives m4a; with no dot, lastIndexOf is -1 and the whole string is kept.
            theURL.substringBefore("?").let { p -> p.substring(p.lastIndexOf(".") + 1) }.let {
                try {
                    // No ? remains at this point, so indexOf is -1, substring throws and the catch
                    // returns the segment unchanged.
                    it.substring(0, it.indexOf("?"))
                } catch (e: Exception) {
                    Log.e(
                        "TAG",
                        "getMimeTypeFromAws: ", e
                    )
                    it
                }
            }.let {
                Log.i("extension", "ext : $it")
                return it; }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun createImageFile(context: Context?): File {
    // Names have one-second resolution, so two calls in the same second give the same file; a null
    // context leaves the path relative.
    return File(context?.filesDir, createTimestampName() + ".jpeg")
}

fun createTimestampName(): String {
    return SimpleDateFormat(
        "yyyy_MM_dd_HH_mm_ss",
        Locale.getDefault()
    ).format(Date()).toString()
}


fun getMimeTypeFromUrl(url: String?): String? {
    url?.let { u ->
        try {
            getExtensionFromUrl(u).let {
                Log.i("extension", "ext : $it")
                // A null or empty extension returns null, and so does an extension MimeTypeMap
                // does not know.
                if (!it.isNullOrEmpty()) {
                    val mimeType =
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(it)
                    return mimeType
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}

fun File.getFileSizeBytes(): Double {
    // A missing file counts as 0, and each step divides by 1024, so 3,145,728 bytes is 3.0 MB.
    if (!exists()) return 0.0
    return length().toDouble()
}

fun File.getFileSizeKb(): Double {
    return getFileSizeBytes() / 1024
}

fun File.getFileSizeMb(): Double {
    return getFileSizeKb() / 1024
}

fun getFileIconResource(name: String?, mime: String?, video: Boolean): Int {
    val icons = intArrayOf(
        DrawableRes.iconDocument,
        DrawableRes.iconSpreadsheet,
        DrawableRes.iconPdf,
        DrawableRes.iconArchive
    )
    val videoIcons = intArrayOf(
        DrawableRes.mediaIconDocument,
        DrawableRes.mediaIconSpreadsheet,
        DrawableRes.mediaIconPdf,
        DrawableRes.mediaIconArchive
    )
    if (name.isNullOrEmpty()) {
        return if (video) videoIcons[0] else icons[0]
    }

    // Branches are tried in order by substring, so report.doc.zip matches .doc first and gets
    // index 0.
    var index = when {
        (name.contains(".doc")
                || name.contains(".txt")
                || name.contains(".psd")) -> 0
        (name.contains(".xls")
                || name.contains(".csv")) -> 1
        (name.contains(".pdf")
                || name.contains(".ppt")
                || name.contains(".key")) -> 2
        (name.contains(".zip")
                || name.contains(".rar")
                || name.contains(".ai")
                || name.contains(".mp3")
                || name.contains(".mov")
                || name.contains(".avi")) -> 3
        else -> -1
    }

    // Unrecognized types pick an icon from the first character of the extension (or name)
    if (index == -1) {
        var extension = name.lastIndexOf('.')
            .let { if (it == -1) "" else name.substring(it + 1) }
        // A name with no dot, or one ending in a dot, falls back to the whole name.
        if (extension.isEmpty()) {
            extension = name
        }
        // Char codes are never negative, so rem keeps the index in 0..3; for png, p is code 112,
        // and 112 rem 4 is 0, the document icon.
        index = extension.firstOrNull()?.code?.rem(4) ?: 0
    }
    if (video) {
        return videoIcons[index]
    }
    return icons[index]
}

fun isAudioMimeType(mime: String?): Boolean {
    mime?.let {
        return try {
            // This is true when audio appears anywhere in the MIME type, e.g. audio/mpeg, and
            // false for null; the image, pdf and video checks below work the same way.
            it.contains("audio")
        } catch (e: Exception) {
            Log.e("TAG", "isAudioMimeType: ", e)
            false
        }
    }
    return false
}

fun isImageMimeType(mime: String?): Boolean {
    mime?.let {
        return try {
            it.contains("image")
        } catch (e: Exception) {
            Log.e("TAG", "isAudioMimeType: ", e)
            false
        }
    }
    return false
}

fun isPdfMimeType(mime: String?): Boolean {
    mime?.let {
        return try {
            it.contains("pdf")
        } catch (e: Exception) {
            Log.e("TAG", "isPdfMimeType: ", e)
            false
        }
    }
    return false
}

fun isVideoMimeType(mime: String?): Boolean {
    mime?.let {
        return try {
            it.contains("video")
        } catch (e: Exception) {
            Log.e("TAG", "isAudioMimeType: ", e)
            false
        }
    }
    return false
}

/** The functions above under the names that callers reach through ActivityFileUtils. */
object ActivityFileUtils {
    fun getExtensionFromUrl(url: String?) = app.files.getExtensionFromUrl(url)
    fun getFileExtension(url: String?) = app.files.getExtensionFromUrl(url)
    fun getExtension(url: String?) = app.files.getExtensionFromUrl(url)
    fun getMimeTypeFromUrl(url: String?) = app.files.getMimeTypeFromUrl(url)
    fun getFileIconResource(name: String?, mime: String?, video: Boolean) = app.files.getFileIconResource(name, mime, video)
    fun isAudioMimeType(mime: String?) = app.files.isAudioMimeType(mime)
    fun isImageMimeType(mime: String?) = app.files.isImageMimeType(mime)
    fun isPdfMimeType(mime: String?) = app.files.isPdfMimeType(mime)
    fun isVideoMimeType(mime: String?) = app.files.isVideoMimeType(mime)
}
