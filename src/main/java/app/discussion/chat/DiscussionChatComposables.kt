/*
 * Holds fixed composable slot contents for a chat screen: two small dropdown option labels, an
 * input hint, a send icon and a download icon. Each is a val on a singleton object, so every
 * lambda is built once and the same instance is shared wherever it is used. Text comes from string
 * resources and icon tints from color resources at composition time.
 */
package app.discussion.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.filled.Download
import app.ids2.ColorRes
import app.ids2.ResourceIds

object DiscussionChatComposables {
    /**
     * Has a RowScope receiver, so it fits only slots that supply one; shows the option label at 12
     * sp.
     */
    val lambda1: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(ResourceIds.chat_dropdown_option),
                fontSize = 12.sp
            )
        }

    val lambda2: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(ResourceIds.chat_dropdown_other_option),
                fontSize = 12.sp
            )
        }

    /**
     * Hint text is drawn in black at 54% opacity with 8 dp start padding, so it reads as a faint
     * placeholder.
     */
    val lambda3: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(ResourceIds.chat_input_hint),
                modifier = Modifier.padding(start = 8.dp),
                color = Color.Black.copy(alpha = 0.54f),
                fontSize = 12.sp
            )
        }

    val lambda4: @Composable () -> Unit =
        @Composable {
        }

    val lambda5: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Filled.Send,
                contentDescription = "Send",
                modifier = Modifier.size(35.dp),
                tint = colorResource(ColorRes.send_icon_tint)
            )
        }

    /**
     * No size modifier is set, so the icon keeps Icon's default size.
     */
    val lambda6: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Default.Download,
                contentDescription = "download",
                tint = colorResource(ColorRes.download_icon_tint)
            )
        }
}
