/*
 * Renders the attachment at one index of a lazy list, flagging it as an image only when its URL's
 * MIME type is JPEG or PNG.
 */
package app.announcement.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.files.ActivityFileUtils
import announcement.AttachmentUiModel

@Composable
fun LazyItemScope.AttachmentItemsContent(attachments: List<AttachmentUiModel?>, onClick: (AttachmentUiModel) -> Unit, index: Int){
   // Throws if index is outside attachments, but a null entry is passed through.
   val attachment = attachments[index]
    val isImage = ActivityFileUtils.getMimeTypeFromUrl(attachment?.attachmentUrl) == "image/jpeg" ||
            ActivityFileUtils.getMimeTypeFromUrl(attachment?.attachmentUrl) == "image/png" ||
            ActivityFileUtils.getMimeTypeFromUrl(attachment?.attachmentUrl) == "image/jpg"
    AttachmentItem(attachment, onClick, isImage)
}
