/*
 * Helpers for chat attachments: a timestamp string built from the title, name or upload name, and
 * a preview URL that prefers the thumbnail.
 */
package app.chat.util

import app.chat.format.DateFormatter
import io.getstream.chat.android.client.models.Attachment

fun Attachment.formatAttachmentTimestamp(): String {
    val timestamp = this.title ?: this.name ?: upload?.name
    return DateFormatter.format(timestamp, "HHmmssSSS")
}

val Attachment.imagePreviewUrl: String?
    get() = thumbUrl ?: imageUrl
