/*
 * Connects ChatListViewModel's LiveData to view callbacks. Channel-state changes drive the list,
 * the empty view and the loading view, and pagination changes set the paginating flag. Reaching
 * the end of the list sends a refresh event. Both observers are bound to the given lifecycle
 * owner, and the receiver is returned so calls can be chained.
 */
package app.chat.channels2

import androidx.lifecycle.LifecycleOwner
import app.chatlist.ChatListViewModel
import io.getstream.chat.android.client.models.Channel

fun ChatListViewModel.bindChannelList(
    lifecycle: LifecycleOwner,
    setChannels: (List<Channel>) -> Unit,
    toggleEmptyStateView: (Boolean) -> Unit,
    toggleLoadingView: (Boolean) -> Unit,
    setOnEndReachedListener: (() -> Unit) -> Unit
): ChatListViewModel {
    state.observe(lifecycle, FunctionObserver { chatListState ->
        when (chatListState) {
            is ChatListViewModel.ChatListState.Success -> {
                setChannels(chatListState.channels)
                toggleEmptyStateView(false)
                toggleLoadingView(false)
            }
            is ChatListViewModel.ChatListState.Loading -> {
                // Loading does not call setChannels, so the last channels stay in place behind the
                // loading view.
                toggleEmptyStateView(false)
                toggleLoadingView(true)
            }
            is ChatListViewModel.ChatListState.Empty -> {
                toggleEmptyStateView(true)
                toggleLoadingView(false)
            }
        }
    })

    // paginating is true only while more channels remain and none are being loaded.
    pagination.observe(lifecycle, FunctionObserver { paginationState ->
        paginating = !paginationState.endOfChannels && !paginationState.loadingMore
    })

    setOnEndReachedListener {
        onEvent(ChatListViewModel.ChatEvent.RefreshEvent)
    }

    return this
}
