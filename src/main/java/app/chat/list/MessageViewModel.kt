package app.chat.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.items.MessageListItem
import app.chat.util.createdAtOrThrow
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.Disposable

/**
 * The messages of the channel [cid] as list rows, kept up to date while the view model lives.
 * Older messages are loaded page by page when the list reaches its top.
 */
class MessageViewModel(
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Result(val messageListItem: MessageListItemWrapper) : State()
    }

    sealed class Event {
        object EndRegionReached : Event()
        object LastMessageRead : Event()
        data class DeleteMessage(val message: Message, val hard: Boolean = false) : Event()
    }

    /** The rows to show; while [isRefreshing] the view keeps showing its loading view. */
    data class MessageListItemWrapper(
        val items: List<MessageListItem> = emptyList(),
        val isRefreshing: Boolean = false,
    )

    private val _channel = MutableLiveData<Channel>()
    private val _state = MutableLiveData<State>(State.Loading)
    private val _loadMore = MutableLiveData(false)
    private val _targetMessage = MutableLiveData<Message>()

    val channel: LiveData<Channel> = _channel
    val state: LiveData<State> = _state
    val loadMoreLiveData: LiveData<Boolean> = _loadMore
    val targetMessage: LiveData<Message> = _targetMessage

    private var messageLimit = PAGE_SIZE
    private var allLoaded = false
    private var messages: List<Message> = emptyList()
    private var dateSeparatorFilter: (Message?, Message) -> Boolean = { previous, _ -> previous == null }
    private val subscription: Disposable = chatClient.channel(cid).subscribe { channel ->
        showChannel(channel, channel.messages.takeLast(messageLimit))
    }

    init {
        load()
    }

    /** [filter] tells, for a message and the one before it (null for the first), whether a date separator goes between. */
    fun setMessageFilter(filter: (previousMessage: Message?, message: Message) -> Boolean) {
        dateSeparatorFilter = filter
        publish()
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.EndRegionReached -> loadOlder()
            Event.LastMessageRead -> chatClient.channel(cid).markRead().enqueue()
            is Event.DeleteMessage -> chatClient.deleteMessage(event.message.id, event.hard).enqueue()
        }
    }

    private fun load() {
        _state.value = State.Loading
        chatClient.channel(cid).watch(messageLimit).enqueue { result ->
            if (result.isSuccess) {
                val channel = result.data()
                showChannel(channel, channel.messages)
                messages.lastOrNull()?.let { _targetMessage.value = it }
            } else {
                _state.value = State.Result(MessageListItemWrapper())
            }
        }
    }

    private fun loadOlder() {
        if (allLoaded || _loadMore.value == true) return
        _loadMore.value = true
        messageLimit += PAGE_SIZE
        chatClient.channel(cid).watch(messageLimit).enqueue { result ->
            if (result.isSuccess) {
                val channel = result.data()
                allLoaded = channel.messages.size < messageLimit
                showChannel(channel, channel.messages)
            }
            _loadMore.value = false
        }
    }

    private fun showChannel(channel: Channel, channelMessages: List<Message>) {
        messages = channelMessages
        _channel.postValue(channel)
        publish()
    }

    private fun publish() {
        val currentUserId = chatClient.getCurrentUser()?.id
        val items = ArrayList<MessageListItem>()
        var previous: Message? = null
        for (message in messages) {
            if (dateSeparatorFilter(previous, message)) {
                items.add(MessageListItem.DateSeparatorItem(message.createdAtOrThrow))
            }
            items.add(MessageListItem.MessageItem(message, isMine = message.user.id == currentUserId))
            previous = message
        }
        _state.postValue(State.Result(MessageListItemWrapper(items)))
    }

    override fun onCleared() {
        subscription.dispose()
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
