/*
 * Confirm action for the block dialog: passes the stored channel to onBlock, then sets the flag to
 * false.
 */
package app.chat

import androidx.compose.runtime.MutableState
import recentchat.ChannelUiList

class BlockUserAction(
    private val onBlock: (ChannelUiList?) -> Unit,
    private val channel: ChannelUiList?,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onBlock(channel)
        flag.value = false
    }
}
