/*
 * Adds exactly one row to a lazy list for the empty-messages case: a padded, full-width text
 * message, or a dialog holding the chat message icon when showIcon is true.
 */
package app.chat

import Q.W_2
import W0.C_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ids2.ResourceIds
import c1.j_2
import w0.G0_2

class EmptyStateListBuilder(
    private val showIcon:Boolean,
    private val contentPadding: W_2
) {

    /**
     * Call from inside a LazyColumn content builder; each call adds one item, whichever branch is
     * taken.
     */
    fun buildEmptyList(lazyColumn: LazyListScope){
        lazyColumn.item {
            if (!showIcon) {
                // The text color is the base color at 54% alpha, and the bottom padding is taken
                // from contentPadding.
                Text(
                    text = stringResource(ResourceIds.emptyMessagesText),
                    modifier = Modifier
                        .padding(
                            start = 26.dp,
                            top = 250.dp,
                            bottom = contentPadding.a()
                        )
                        .fillMaxWidth(),
                    color = G0_2.b.a().copy(alpha = 0.54f),
                    fontSize = 16.sp,
                    fontWeight = C_2.e.a(),
                    textAlign = j_2.b.a(),
                )
            } else {
                // The dismiss callback does nothing, so this dialog stays shown while the item is
                // composed.
                Dialog(
                    onDismissRequest = {},
                    content = ChatMessageComposables.chatMessageIcon
                )
            }
        }
    }
}
