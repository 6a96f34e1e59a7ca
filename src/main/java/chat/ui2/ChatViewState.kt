/*
 * Immutable snapshot of the chat screen's state as seen by the UI.
 */
package chat.ui2

import recentchat.ChannelUiList

data class ChatViewState(
    val isLoading: Boolean,
    val lastUpdated: Long,
    val channelUiList: List<ChannelUiList>,
)
