package app.chat2

import android.util.Log

import androidx.lifecycle.LifecycleOwner

import app.ui.toJson2

import C8.x_2

import com.zalvario.module.lecture.ui.chat.view.ChatListview

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.ui.message.list.MessageListView

import o8.a_2

fun x_2.bindChatList(
    view: ChatListview,
    selectedItems: ArrayList<a_2.d_2>,
    lifecycleOwner: LifecycleOwner,
    onUpdateToolBar: () -> Unit,
    onAttachmentClick: (Message) -> Unit
) {

    // Each observer is tied to lifecycleOwner, so updates only arrive while it is active.
    val data = L()
    data.observe(lifecycleOwner, FunctionObserver { channel -> view.init(channel) })

    view.endRegionReachedHandler =
        ChatListview.EndRegionReachedHandler {
             h0(x_2.e_2.g_2)
        }

    view.lastMessageReadHandler = ChatListview.LastMessageReadHandler { // The last message has been read
        h0(x_2.e_2.j_2)
    }

    view.messageRetryHandler = object : ChatListview.MessageRetryHandler {}// Fall back to the default retry behavior

    view.messageDeleteHandler = MessageListView.r_2 {
        h0(x_2.e_2.e_3(it))
    }
    // Both delete paths are set: messageDeleteHandler goes through h0, while onDelete calls the
    // client directly.
    view.onDelete = MessageDeleteAction::deleteMessage
    // Logs the whole selected list, serialised, at error level on every bind.
    Log.e("selectedItems","${selectedItems.toJson2()}")
    view.selectedItems=selectedItems
    view.onUpdateToolBar = onUpdateToolBar
    view.onAttachmentClick = onAttachmentClick

        val stateData = T()
        stateData.observe(lifecycleOwner, FunctionObserver { state ->
            when (state) {
                is x_2.h_2.a_2 -> {
                    // The empty view is hidden before loading shows, so the two never appear
                    // together.
                    view.hideEmptyStateView()
                    view.showLoadingView()
                }
                is x_2.h_2.c_2 -> {
                    val messages =
                        state.a().b()
                    // The empty view follows the message list even when d() blocks the display
                    // below.
                    if (messages.isEmpty()) {
                        view.showEmptyStateView()
                    } else {
                        view.hideEmptyStateView()
                    }
                    // When d() is true, the list is not redrawn and the loading view stays up.
                    if (!state.a().d()) {
                        Log.d("TAG", "bindView: ${messages.size}")
                        view.displayMessages(state.a())
                        view.hideLoadingView()
                    }
                }

                else -> {}
            }

            })


        val loadingMoreData = Q()
        loadingMoreData.observe(lifecycleOwner, FunctionObserver { loading ->
                view.setLoadingMore(loading)

        })

        val targetMessageData = U()
        targetMessageData.observe(lifecycleOwner, FunctionObserver { message ->
            view.scrollToMessage(message)
        })
}
