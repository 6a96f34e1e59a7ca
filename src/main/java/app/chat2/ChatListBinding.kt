/*
 * Wires a chat list view to the message view model in both directions. Callbacks from the view
 * (end region reached, last message read, delete) become view model events. The channel, state,
 * load-more and target-message LiveData sources drive the view through lifecycle-bound observers,
 * which stop delivering once the lifecycle owner is destroyed.
 */
package app.chat2

import android.util.Log

import androidx.lifecycle.LifecycleOwner

import app.ui.toJson2

import app.chat.items.MessageListItem
import app.chat.list.MessageViewModel

import com.zalvario.module.lecture.ui.chat.view.ChatListview

import io.getstream.chat.android.client.models.Message

fun MessageViewModel.bindChatList(
    view: ChatListview,
    selectedItems: ArrayList<MessageListItem.MessageItem>,
    lifecycleOwner: LifecycleOwner,
    onUpdateToolBar: () -> Unit,
    onAttachmentClick: (Message) -> Unit
) {

    val data = channel
    // init runs again on every channel emission, not just the first.
    data.observe(lifecycleOwner, FunctionObserver { channel -> view.init(channel) })

    view.endRegionReachedHandler =
        ChatListview.EndRegionReachedHandler {
             onEvent(MessageViewModel.Event.EndRegionReached)
        }

    view.lastMessageReadHandler = ChatListview.LastMessageReadHandler { // The last message has been read
        onEvent(MessageViewModel.Event.LastMessageRead)
    }

    // An empty object leaves the retry methods at the interface's own defaults.
    view.messageRetryHandler = object : ChatListview.MessageRetryHandler {}// Fall back to the default retry behavior

    view.messageDeleteHandler = ChatListview.MessageDeleteHandler {
        onEvent(MessageViewModel.Event.DeleteMessage(it))
    }
    // onDelete calls the chat client directly through MessageDeleteAction rather than raising an
    // event on the view model.
    view.onDelete = MessageDeleteAction::deleteMessage
    Log.e("selectedItems","${selectedItems.toJson2()}")
    view.selectedItems=selectedItems
    view.onUpdateToolBar = onUpdateToolBar
    view.onAttachmentClick = onAttachmentClick

        val stateData = state
        stateData.observe(lifecycleOwner, FunctionObserver { state ->
            when (state) {
                is MessageViewModel.State.Loading -> {
                    // The empty view is hidden first so it does not show over the loading view.
                    view.hideEmptyStateView()
                    view.showLoadingView()
                }
                is MessageViewModel.State.Result -> {
                    val messages =
                        state.messageListItem.items
                    // The empty view follows the message list even when isRefreshing blocks the display
                    // below.
                    if (messages.isEmpty()) {
                        view.showEmptyStateView()
                    } else {
                        view.hideEmptyStateView()
                    }
                    // When isRefreshing is true, the list is not redrawn and the loading view stays up.
                    if (!state.messageListItem.isRefreshing) {
                        Log.d("TAG", "bindView: ${messages.size}")
                        view.displayMessages(state.messageListItem)
                        view.hideLoadingView()
                    }
                }

                else -> {}
            }

            })


        val loadingMoreData = loadMoreLiveData
        // The view's load-more indicator follows each emitted flag.
        loadingMoreData.observe(lifecycleOwner, FunctionObserver { loading ->
                view.setLoadingMore(loading)

        })

        val targetMessageData = targetMessage
        // Each emitted message triggers a scroll to it.
        targetMessageData.observe(lifecycleOwner, FunctionObserver { message ->
            view.scrollToMessage(message)
        })
}
