/*
 * Shows one attachment from a list as a 50dp, rounded, cropped thumbnail that Coil loads
 * asynchronously, and reports a tap by passing the attachment's URL to the caller.
 */
package pelvito.compose

import app.ids2.DrawableRes
import app.ui.util.TextFormatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import pelvito.AttachmentUiModel

/**
 * Renders one attachment image item.
 *
 * Nothing is shown when the attachment has no signed URL.
 */
@Composable
internal fun LazyItemScope.AttachmentListItem(
    items: List<AttachmentUiModel?>,
    index: Int,
    onAttachmentClick: (String) -> Unit
) {
    // The index must be within the bounds of items, while a null entry is allowed and leads to the
    // early return below.
    val attachment = items[index]
        if(attachment?.signedUrl.isNullOrEmpty()) return

    // The same placeholder drawable appears while the image loads and when loading fails, and the
    // loaded image crossfades in.
    AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = TextFormatter.valueOrEmpty(attachment?.signedUrl))
                .placeholder(DrawableRes.placeholder_image)
                .error(DrawableRes.placeholder_image)
                .crossfade(true)
                .transformations(RoundedCornersTransformation(15f))
                .build(),
              contentDescription = "Attachment Image2",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(50.dp)
                .offset(x = 50.dp)
                .clickable {
                    // A tap sends url, not the signedUrl used to display the image.
                    onAttachmentClick(TextFormatter.valueOrEmpty(attachment?.url))
                }

    )
}
