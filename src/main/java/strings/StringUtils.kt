package strings

import java.util.Locale

/**
 * File-type checks on urls and extensions, used to pick the viewer for an attachment.
 */
object StringUtils {

    /** The extension after the last '.', lower-cased, without any query; "" when there is none. */
    fun fileExtension(url: String?): String = app.util.fileExtension(url)

    fun isImage(extension: String?): Boolean = app.util.isImage(extension)

    fun isWord(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) in setOf("doc", "docx")

    fun isPdf(extension: String?): Boolean = extension?.lowercase(Locale.ENGLISH) == "pdf"
}
