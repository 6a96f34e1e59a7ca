/*
 * File helpers for uploads and content URIs. Size properties turn a file's byte length into
 * kilobytes and megabytes. createUploadBody streams a file into an OkHttp request and reports
 * progress on the main thread. The copy, name and path functions read from ContentResolver
 * queries, MediaStore columns or the URI text, falling back in that order where shown. FileUtils
 * forwards to the top-level functions without adding behaviour.
 */
package app.ui.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.loader.content.CursorLoader
import app.R
import app.ui.isTrueCommuted
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A missing file counts as 0.0 rather than whatever length() would report. A 2048-byte file gives
 * 2048.0, so sizeInKb is 2.0 and sizeInMb is about 0.00195.
 */
val File.size: Double get() = if (!exists()) 0.0 else length().toDouble()

val File.sizeInKb: Double get() = (size / 1024)

val File.sizeInMb: Double get() = (sizeInKb / 1024)

fun File.createUploadBody(
    mediaType: MediaType?,
    onProgress: ((Float) -> Unit)?
): RequestBody =
    object : RequestBody() {
        override fun contentType(): MediaType? = mediaType
        override fun contentLength(): Long = length()
        // The file is read in DEFAULT_BUFFER_SIZE chunks, and each chunk is copied to the sink.
        // For a 20000-byte file with 8192-byte reads, progress is posted as 0.4096, then 0.8192,
        // then 1.0. An empty file returns -1 on the first read, so no progress is posted and
        // fileLength is never divided by.
        override fun writeTo(sink: BufferedSink) {
            val fileLength = contentLength()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            FileInputStream(this@createUploadBody).use { inputStream ->
                var read: Int = inputStream.read(buffer)
                // Progress is posted to the main looper so callbacks can touch views, even though
                // writeTo runs on OkHttp's writer thread.
                val handler = Handler(Looper.getMainLooper())
                var uploaded = 0L
                while (read != -1) {
                    if (onProgress != null) {
                        uploaded += read.toLong()
                        // The fraction is computed and posted before the chunk is written to the
                        // sink.
                        val progress = ((uploaded.toDouble() / fileLength).toFloat())
                        handler.post {
                            onProgress(progress)
                        }
                    }
                    sink.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
            }
        }
    }


fun copyUriToTempFile(context: Context, uri: Uri?): File {
    uri ?: return File("")

    // For file: URIs the extension comes from the path. For other schemes it is looked up from the
    // resolver's MIME type. If neither gives a result, "jpg" is used.
    val extension = if (uri.scheme == ContentResolver.SCHEME_FILE) {
        uri.toFile().extension
    } else
        MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.contentResolver.getType(uri))

    // Create a temporary file in the cache directory
    val tempFile = createTempFile2(context, extension ?: "jpg")

    // Copy content from the URI to the temporary file
    val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
    // If openInputStream returns null, the copy is skipped and an empty temp file is still
    // returned.
    inputStream.use { input ->
        FileOutputStream(tempFile).use { output ->
            input?.copyTo(output)
        }
    }

    return tempFile
}

/**
 * @param extension of the file
 */
fun createTempFile2(context: Context, extension: String): File {
    val timeStamp =
        DateFormat.getTimeInstance().format(Date())
    // The prefix is the uppercased extension followed by the locale's time string. createTempFile
    // also adds random digits, so two calls in the same second still get distinct names.
    val prefix = extension.uppercase()
    return File.createTempFile("$prefix$timeStamp", ".$extension", context.cacheDir)
}

@Suppress("SpellCheckingInspection")
fun createImageFile(context: Context?): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat(
        "yyyy_MM_dd_HH_mm_ss",
        Locale.getDefault()
    ).format(Date()).toString()
    // Only a File object is built; nothing is created on disk. A null context makes the parent
    // null, which leaves a relative path. Calls made in the same second produce the same name.
    return File(
        context?.filesDir,
        timeStamp + ".png",
    )
}

fun getFileNameFromIntent(
    context: Context?,
    returnIntent: Intent,
): String {
    var fileName = emptyString()
    // Only the first row's DISPLAY_NAME is used. No data URI, no such column, an empty cursor or a
    // null query result all leave the initial emptyString().
    returnIntent.data?.also { uri ->
        context?.contentResolver?.query(uri,
            null,
            null,
            null,
            null)
            ?.use { cursor ->
                val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0 && cursor.moveToFirst()) fileName = cursor.getString(nameIndex)
                cursor.close()
            }
    }
    return fileName
}

fun getFileNameFromUrl(
    context: Context, url: String?,
): String {
    val placeHolder = context.getString(R.string.file_name_placeholder)
    if (url?.isEmpty().isTrueCommuted()) return placeHolder
    return Uri.parse(url).lastPathSegment ?: placeHolder
}



fun getFileName(context: Context, uri: Uri): String? {
    val fileName: String?
    if (context.contentResolver.getType(uri) == null) {
        val path = getPathFromUri(context, uri)
        fileName = if (path.isEmpty()) {
            getNameFromPath(uri.toString())
        } else {
            val file = File(path)
            file.name
        }
    } else {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        fileName = cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            val name = it.getString(nameIndex)
            it.close()
            name
        }
    }
    return fileName
}

fun getPathFromUri(context: Context?, uri: Uri?): String {
    if (context == null || uri == null) return emptyString()
    var result: String

    try {
        val projection: Array<String> = arrayOf(MediaStore.MediaColumns.DATA)
        val cursorLoader = CursorLoader(context, uri, projection, null, null, null)
        // loadInBackground runs the query synchronously on the calling thread, so calling this
        // from the main thread blocks it.
        val cursor: Cursor? = cursorLoader.loadInBackground()

        result = cursor?.use {
            val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            it.moveToFirst()
            it.getString(columnIndex)
        } ?: emptyString()

    } catch (e: Exception) {
        result = emptyString()
        Log.e("ContentValues", "getPath: ", e)
    }

    return result
}

@Suppress("KotlinConstantConditions")
fun getNameFromPath(filename: String?): String? {

    if (filename == null) return null

    val index = filename.lastIndexOf('/')
    val substring = filename.substring(index + 1)
    return substring
}

fun getFileSizeKb(path: String): Int {
    val file = File(path)
    // Integer division truncates, so 1500 bytes gives 1. A missing file has length 0 and gives 0.
    return (file.length() / 1024).toInt()
}

fun getFileSizeMb(path: String): Int {
    // The value is truncated twice: 3,000,000 bytes gives 2929 KB, which gives 2 MB.
    return getFileSizeKb(path) / 1024
}

/** The functions above under the names that callers reach through FileUtils. */
object FileUtils {
    fun createUploadBody(file: File, mediaType: MediaType?, onProgress: ((Float) -> Unit)?) = file.createUploadBody(mediaType, onProgress)
    fun copyUriToTempFile(context: Context, uri: Uri?) = app.ui.util.copyUriToTempFile(context, uri)
    fun getFileNameFromIntent(context: Context?, returnIntent: Intent) = app.ui.util.getFileNameFromIntent(context, returnIntent)
    fun getFileNameFromUrl(context: Context, url: String?) = app.ui.util.getFileNameFromUrl(context, url)
    fun getFileName(context: Context, uri: Uri) = app.ui.util.getFileName(context, uri)
    fun getFileSizeMb(path: String) = app.ui.util.getFileSizeMb(path)
    /**
     * Unlike getFileSizeMb, this keeps the fraction as a Double.
     */
    fun getSizeInMb(file: File) = file.sizeInMb
}
