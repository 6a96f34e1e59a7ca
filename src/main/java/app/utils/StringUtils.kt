package app.utils

import app.files.getMimeTypeFromUrl
import app.files.isAudioMimeType
import app.files.isImageMimeType
import app.files.isVideoMimeType

/**
 * Link kind checks for quiz attachments: the link type is the MIME type its URL maps to.
 */
object StringUtils {
    fun getLinkType(link: String?): String? = getMimeTypeFromUrl(link)

    fun isImageType(linkType: String?): Boolean = isImageMimeType(linkType)

    fun isVideoType(linkType: String?): Boolean = isVideoMimeType(linkType)

    fun isAudioType(linkType: String?): Boolean = isAudioMimeType(linkType)
}
