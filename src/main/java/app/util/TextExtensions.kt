package app.util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import android.webkit.MimeTypeMap

fun emptyString(): String = ""

fun Int?.orZero(): Int = this ?: 0

fun toDisplayText(value: String?): String = value ?: ""

@JvmName("toDisplayTextOf")
fun String?.toDisplayText(): String = this ?: ""

/** The extension after the last '.', lower-cased, without any query; "" when there is none. */
fun fileExtension(url: String?): String =
    url?.substringBefore('?')?.substringAfterLast('/')?.substringAfterLast('.', "")?.lowercase(Locale.ENGLISH) ?: ""

private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
private val videoExtensions = setOf("mp4", "mkv", "mov", "avi", "3gp", "webm")

@JvmName("isImageOf")
fun isImage(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) in imageExtensions

fun isVideo(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) in videoExtensions

@JvmName("isImageUrl")
fun String.isImage(): Boolean = isImage(fileExtension(this))

/** The url trimmed, without its query part. */
fun String?.cleaned(): String = this?.trim()?.substringBefore('?') ?: ""

fun getMimeType(file: File): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.ENGLISH))

private fun utcFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/** Server UTC time shown as a local "dd MMM yyyy" date; the input itself when it cannot be parsed. */
fun String?.formatDate(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(utcFormat().parse(this)!!)
    } catch (e: Exception) {
        this
    }
}

/** The latest of "dd MMM yyyy" dates, or null for an empty list. */
fun latestDate(dates: List<String>): String? {
    val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    return dates.maxByOrNull { runCatching { format.parse(it)?.time }.getOrNull() ?: Long.MIN_VALUE }
}

/** Milliseconds from start to end, both "yyyy-MM-dd'T'HH:mm:ss"; 0 when either is missing. */
fun durationBetween(start: String?, end: String?): Long = app.ui.util.getMillisBetween(start, end)
