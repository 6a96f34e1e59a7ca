package app.util

import java.util.Locale

/** Extension checks for document urls; extensions are compared lower-cased. */
object StringUtils {
    private val audioExtensions = setOf("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr")

    /** The url's extension, lower-cased, without any query; "" when there is none. */
    fun getExtension(url: String?): String = fileExtension(url)

    fun isImage(extension: String?): Boolean = app.util.isImage(extension)

    fun isVideo(extension: String?): Boolean = app.util.isVideo(extension)

    fun isAudio(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) in audioExtensions

    /** The url's type: its extension, lower-cased, as [getExtension] gives it. */
    fun getType(url: String?): String = fileExtension(url)

    fun isPdf(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) == "pdf"
}
