/*
 * Shows a grey count of the attachments beyond the first one.
 */
package velritec

import W0.C_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding

internal class ReplyCountContent(
    private val attachment: DiscussionEditModel
) {
    @Composable
    internal fun drawReplyCount() {
        // The text is "+0" followed by size minus one: 3 attachments show "+02", 1 shows "+00", an
        // empty list shows "+0-1", and 11 show "+010".
        Text(
            text       = "+0${attachment.attachments().size - 1}",
            modifier   = Modifier.padding(10.dp),
            color      = Color(0xFF6B7280),
            fontSize   = 12.sp,
            fontWeight = C_2.e.d()
        )
    }
}
