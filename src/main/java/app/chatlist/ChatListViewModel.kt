/*
 * Loads the chat channels that the stored student belongs to within the stored institution
 * calendar, and exposes them as a Loading, Empty or Result state. onStart connects the chat user
 * through the initializer when none is set yet, then queries channels with the current filter.
 * Each successful query replaces the subscriptions with one per returned channel, so events on any
 * of those channels rerun the same query. Subscriptions are disposed before each replacement and
 * in onCleared. openChannel puts the chosen channel into the shared session state and navigates to
 * the chat screen.
 */
package app.chatlist

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import chat.ChatInitializer
import app.data.model.LivenessSessionState
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.isFalse
import app.ui.toJson
import com.zalvario.module.lecture.ui.chat.ChatActivity
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.FilterObject
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.utils.Disposable

class ChatListViewModel(
    private val preferenceManager: AppPreferences,
    private val chatInitializer: ChatInitializer
) : BaseViewModel() {
    sealed class ChatEvent {
        object RefreshEvent : ChatEvent()
    }
    sealed class ChatListState {
        object Loading : ChatListState()
        object Empty : ChatListState()
        data class Result(val channels: List<Channel>) : ChatListState()
    }

    data class PaginationState(
        val loadingMore: Boolean = false,
        val endOfChannels: Boolean = false
    )

    /**
     * By keeping a reference to the ChatClient, API requests can be made instance the Stream Chat API.
     */
    private val chatClient: ChatClient by lazy {
        ChatClient.instance()
    }

    var isPaginating = false

    /**
     * Built once at construction from the preferences, so later changes to the stored student or
     * calendar are not seen by this instance; a missing value falls back to an empty string.
     */
    private val filter: FilterObject = Filters.and(

        Filters.`in`("members", listOf(preferenceManager.studentId ?: "")),
        Filters.eq("_institution_calendar_id", preferenceManager.institutionCalendar ?: ""),

        )


    private val sort: QuerySorter<Channel> = DEFAULT_SORT
    /**
     * Used as the limit with offset 0, so only the first 30 matching channels are ever requested.
     */
    private val pageSize = 30

    /**
     * If we receive an event where we believe we need to reload channels, we update this.
     */
    private val mutableState = MediatorLiveData<ChatListState>()
    val state: LiveData<ChatListState> = mutableState

    /**
     * The pagination state of the channels
     */
    private val mutablePagination = MediatorLiveData<PaginationState>()
    /**
     * Data class equality drives distinctUntilChanged, so observers get a value only when a flag
     * actually differs from the last one.
     */
    val pagination: LiveData<PaginationState> = mutablePagination.distinctUntilChanged()

    /**
     * We store the extra filter which we add onto the query when requesting channels.
     */
    private val filterLiveData =  MutableLiveData(filter)

    /** The listed channels, listened to as an open channel is: a message sent to one loads the list again. */
    private var subscriptions: List<Disposable> = emptyList()

    init {
        // The filter is registered as a source with an observer that does nothing.
        mutableState.addSource(filterLiveData) {
        }
    }

    private fun loadChannels(filter: FilterObject){
        Log.d("CHATTAG", "1")
        mutableState.postValue(ChatListState.Loading)
        // The last two arguments are the per-channel message and member limits passed to Stream.
        val request = QueryChannelsRequest(
            filter,
            0,
            pageSize,
            sort,
            25,
            100
        )

        // A failed query and a successful query with zero channels both end in Empty, so the UI
        // cannot tell them apart.
        chatClient.queryChannels(request).enqueue { result ->
            if (result.isSuccess && result.data().isNotEmpty()) {
                val newChannels = result.data()
                Log.d("queryChannelsResult", ": ${result.toJson()}")
                Log.d("Result", ": ${result.data().toJson()}")
                mutableState.value = ChatListState.Result(newChannels)
                // The old subscriptions are disposed first; without this each reload would add
                // another listener per channel, and one event would start several queries.
                subscriptions.forEach { it.dispose() }
                // Each callback calls loadChannels again with the same captured filter, which in
                // turn resubscribes to the newly returned channels.
                subscriptions = newChannels.map { chatClient.channel(it.cid).subscribe { loadChannels(filter) } }
            } else {
                mutableState.value = ChatListState.Empty
            }
        }
    }

    /**
     * A null unreadCount counts as zero; for unread counts 3, null and 0 the result is 1.
     */
    fun countUnread(channels: List<Channel>) =
        channels.count { (it.unreadCount ?: 0) > 0 }


    /**
     * A null selection does nothing; otherwise the channel is stored and the session id reset
     * before navigation starts.
     */
    fun openChannel(selectedChannel: Channel?) {

            if (selectedChannel != null) {
                LivenessSessionState.chatChannel = selectedChannel
                LivenessSessionState.sessionId = ""
                navigate(
                    ActivityNavigation(
                        ChatActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                    )
                )
            }
    }

    fun onEvent(event: ChatEvent) {
        when (event) {
            is ChatEvent.RefreshEvent -> observeFilter()
        }
    }

    /**
     * Connection happens only when the initializer reports no user; every call reloads channels,
     * so returning to the screen reruns the query.
     */
    fun onStart() {
        Log.e("isUserSet",":" +chatInitializer.isUserSet().toString())
            if (chatInitializer.isUserSet().isFalse()){
                Log.e("isUserSet",":" +chatInitializer.isUserSet().toString())
                chatInitializer.initialize()
                chatInitializer.connect()
            }

        filterLiveData.value?.let { loadChannels(it) }
    }

    // Only reads the current filter; no channels are reloaded here.
    private fun observeFilter() {
        filterLiveData.value
    }

    /**
     * Stops channel events from starting queries once the view model is gone.
     */
    override fun onCleared() {
        subscriptions.forEach { it.dispose() }
    }

    companion object {
        /**
         * Descending on last_message_at puts the most recently active channels first.
         */
        private val DEFAULT_SORT = QuerySortByField.descByName<Channel>("last_message_at")
    }
}
