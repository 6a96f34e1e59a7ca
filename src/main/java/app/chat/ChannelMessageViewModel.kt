/*
 * Drives one channel's chat screen. It loads message pages from the repository and keeps a socket
 * connection for incoming messages, deletions and block events. It sends messages, attachments and
 * block requests over that socket. All screen data lives in one MutableStateFlow of
 * ChannelMessageViewState, which is mapped to ChannelMessageUiState for the UI, and the chatType
 * field in that state switches between the message, group info, attachment and forward screens.
 * handleIntent must run first because it sets selectedChannel and institutionId, which later
 * requests read; the room is joined only after the user lookup in userLoad has finished.
 */
package app.chat

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.lecture.repository.ChatRepository
import app.paging.Paginator
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.toJson2
import app.ui.util.UiText
import app.user.UserDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvario.module.lecture.data.model.ChatAttachmentResponse
import com.zalvario.module.lecture.data.model.CreateUserDetails
import com.zalvario.module.lecture.data.model.ForwardInputChannel
import com.zalvario.module.lecture.data.model.GetChatChannelList
import com.zalvario.module.lecture.data.model.GetParticipants
import com.zalvario.module.lecture.data.model.GetProfileAttachment
import com.zalvario.module.lecture.data.model.GetProfileList
import com.zalvario.module.lecture.data.model.RecentChatChannelList
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetBlockChat
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetDeleteMsg
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetJoinRoom
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetSingleReceiveMsg
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONTokener
import recentchat.ChannelUiList
import recentchat.ProgramDetail

/**
 * The native chat of one channel (NewChatActivity): its messages over REST and the socket room, the
 * group info and attachment screens, and forwarding a message to other channels.
 */
class ChannelMessageViewModel(
    private val repository: ChatRepository,
    private val preferenceManager: AppPreferences,
    private val userDao: UserDataSource
) : BaseViewModel() {

    /**
     * Every screen change goes through update{} on this flow, which replaces the whole state
     * value. The socket handlers change the message list inside it in place, so they also set a
     * fresh lastUpdated to make the new state compare unequal.
     */
    private val _viewState = MutableStateFlow(ChannelMessageViewState())

    // The router collects this; each view state is mapped to its UI state.
    val messagesFlow: StateFlow<ChannelMessageUiState> =
        MappedFlow(_viewState).stateIn(viewModelScope, SharingStarted.Eagerly, _viewState.value.toContent())

    /**
     * Set only from previewClicked, whose coroutine resumes on viewModelScope's main dispatcher,
     * so value is assigned directly.
     */
    private val urlSource = MutableLiveData<String?>()

    // URLs to open (a preview or a download); the activity opens images in the viewer, other files outside.
    val data: LiveData<String?> = urlSource

    /**
     * Null until connectSocket succeeds and again after clearSocket, so each emit goes through
     * getSocket()?.
     */
    private var socket: Socket? = null
    /**
     * Taken from the intent in handleIntent, with the stored institution calendar as the fallback.
     * It is sent with the channel list, private channel and forward requests.
     */
    private var institutionId: String? = null
    /**
     * Filled by the userLoad coroutine and null until it finishes. Only emitJoinRoom waits for
     * that coroutine; the other readers do not.
     */
    private var userId: String? = null
    private var userName: String? = null
    /**
     * The next page of the forward channel list. tabItemSelected resets it to 1, proxyUpdateNames
     * sets it to 2 after loading page 1, and the pager's onSuccess stores the key that getNextKey
     * returned.
     */
    private var channelPage = 1
    /**
     * The next message page to request. refreshMessages resets it to 1, and loadMessages advances
     * it only when the response status is true, so a failed page is requested again on the next
     * call.
     */
    private var messagePage = 1
    /**
     * Page 1 of each attachment type comes with the group info load. For that reason reloadMore
     * increments this counter before fetching, and its first fetch is page 2.
     */
    private var mediaPage = 1
    /**
     * The tab key ("courseChat" or "allChat") of the current forward list. The pager and
     * searchForward reuse it so that later pages stay on the same tab.
     */
    private var requestType: String? = null
    /**
     * Passed as the last argument to every channel list request, including the pager's later
     * pages.
     */
    private var forwardSearchKey: String? = null
    private var forwardMessageId: String? = null
    /**
     * The socket payloads of the most recent join-room and receive-msg events. Each handler
     * overwrites them before reading them.
     */
    private var joinRooms: GetJoinRoom = GetJoinRoom(null, null)
    private var channelSingleMessageList: GetSingleReceiveMsg = GetSingleReceiveMsg("", null)
    /**
     * Assigned in the matching receive-msg branch just before that branch reads it.
     */
    private lateinit var getBlock: GetBlockChat
    private lateinit var deleteMsg: GetDeleteMsg

    /**
     * Decoded from the intent. A block event in a private chat replaces it with a copy carrying
     * the updated members, and navigateUserChat replaces it with the new private channel.
     */
    var selectedChannel: ChannelUiList? = null
        private set

    // The id of the signed-in user, as the chat server knows it.
    val sessionId: String? get() = userId
    val currentUserName: String? get() = userName
    val blockedState: Boolean get() = _viewState.value.isBlocked

    // The group info tabs: participants and media.
    val selectedIds: List<Int> = listOf(0, 1)

    // The channels offered on the forward screen.
    var forwardChannels: List<ChannelUiList> = emptyList()
        private set

    // Next pages of the forward screen's channel list (25 a page).
    private val channelListPager = Paginator(
        initialKey = channelPage,
        onLoadingChanged = { loading -> _viewState.update { it.copy(isPaginating = loading) } },
        loadData = { page ->
            val mode = when (_viewState.value.forwardTab) { 1 -> "staff"; 2 -> "student"; else -> "all" }
            getChannelRequestList(mode, page, requestType.orEmpty())
        },
        getNextKey = { channelPage + 1 },
        onError = { _viewState.update { it.copy(isPaginating = false) } },
        onSuccess = { result, nextKey ->
            channelPage = nextKey
            val channels = mapChannels(result.data?.group)
            forwardChannels = forwardChannels + channels
            _viewState.update {
                // Paging ends only when a page maps to no channels at all. A short page that is
                // not empty still lets the next page be requested.
                it.copy(isEndReachedForward = channels.isEmpty(), lastUpdated = System.currentTimeMillis())
            }
        }
    )

    /**
     * Gives Gson the Type of ChannelUiList for the fromJson call in handleIntent.
     */
    class StateTypeToken : TypeToken<ChannelUiList>()

    /**
     * Passed first to uploadAttachment; it turns the loader on.
     */
    private inner class ResetUploadStateAction(private val viewModel: ChannelMessageViewModel) : () -> Unit {
        override fun invoke() {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
        }
    }

    /**
     * Turns the loader off for the upload.
     */
    private inner class ClearLoadingAction(private val viewModel: ChannelMessageViewModel) : () -> Unit {
        override fun invoke() {
            viewModel._viewState.update { s ->
                s.copy(isLoading = false)
            }
        }
    }

    /**
     * Ignores the progress value and only keeps isLoading on, so the screen shows a loader without
     * a percentage.
     */
    private inner class UpdateProgressAction(private val viewModel: ChannelMessageViewModel) : (Float) -> Unit {
        override fun invoke(updateProgress: Float) {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
        }
    }

    /**
     * Posts the fixed text "upload failed"; the error string it receives is not shown.
     */
    private inner class UploadFailedAction(private val viewModel: ChannelMessageViewModel) : (String) -> Unit {
        override fun invoke(onUploadError: String) {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
            viewModel.handleErrorFound("upload failed")
        }
    }

    // Maps each view state emitted by the source to its UI state.
    private inner class MappedFlow(
        private val source: Flow<ChannelMessageViewState>
    ) : Flow<ChannelMessageUiState> {
        /**
         * Each collect subscribes to the source anew, and stateIn collects it once. Because the
         * source is a StateFlow, an update equal to the previous state is not re-emitted, which is
         * why updates set lastUpdated.
         */
        override suspend fun collect(collector: FlowCollector<ChannelMessageUiState>) {
            val mapping = MappedFlowCollector(collector)
            source.collect(mapping)
        }
    }

    /**
     * Sits between the source and the downstream collector. Its emit suspends until the downstream
     * emit returns, so a slow consumer also slows the source.
     */
    private inner class MappedFlowCollector(
        private val collector: FlowCollector<ChannelMessageUiState>
    ) : FlowCollector<ChannelMessageViewState> {
        override suspend fun emit(value: ChannelMessageViewState) {
            collector.emit(value.toContent())
        }
    }

    /**
     * Handles each response that the upload flow emits. A null or unsuccessful response sets
     * isFailedAttachment, which resetDraft clears again.
     */
    private inner class UploadDocumentCallback(
        private val viewModel: ChannelMessageViewModel,
        private val fileName: String
    ) {
        suspend operator fun invoke(response: ChatAttachmentResponse?) {
            android.util.Log.e("checkUrlList", "123${response?.data}")
            // A successful response whose data list is empty still sends the message, with a null
            // attachment from getOrNull(0).
            if (response != null && response.status) {
                // The first data element is the stored file's URL, sent as the message's attachment.
                viewModel.sendAttachment(response.data?.getOrNull(0), fileName)

                viewModel._viewState.update { s ->
                    s.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
            } else {
                viewModel._viewState.update { s ->
                    s.copy(
                        isLoading = false,
                        isFailedAttachment = true,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
                viewModel.handleErrorFound(message = "upload failed")
            }
        }
    }

    // The signed-in user as the chat knows them; the room is joined once they are known.
    private val userLoad = viewModelScope.launch {
        // An unknown student id is looked up as the empty string.
        val user = userDao.getUserById(preferenceManager.getStudentId().orEmpty())
        // Both name parts are interpolated as they are, joined by a single space.
        userName = "${user.name?.first} ${user.name?.last}"
        userId = user.userId
    }

    /**
     * The channel comes as JSON under "key_is_chat_channel_group", the calendar id under
     * "key_is_ongoing_institution_id" (see RecentChatViewModel).
     */
    override fun handleIntent(intent: Intent) {
        val json = intent.getStringExtra("key_is_chat_channel_group")
        institutionId = intent.getStringExtra("key_is_ongoing_institution_id") ?: preferenceManager.getInstitutionCalendar()
        // A missing extra leaves selectedChannel null. Every later request then passes a null
        // channel id.
        selectedChannel = json?.let { Gson().fromJson<ChannelUiList>(it, StateTypeToken().type) }
        // A fresh empty message list replaces the previous channel's messages before the first
        // page arrives.
        _viewState.update {
            it.copy(
                courseName = selectedChannel?.courseName,
                isBlocked = selectedChannel?.isBlocked == true,
                channelMessageItems = mutableListOf()
            )
        }
        // Loads page 1 over REST right away. The socket is connected separately, through
        // connectSocket.
        refreshMessages()
    }

    /**
     * All user-facing errors go to BaseViewModel's postStringType as raw text.
     */
    private fun handleErrorFound(message: String) {
        postStringType(UiText.Raw(message))
    }

    /**
     * If IO.socket throws, for example on a malformed URL, the error is logged and socket stays
     * null, so later emits do nothing. Each listener only launches a coroutine in viewModelScope
     * and does its work there.
     */
    fun connectSocket() {
        try {
            socket = IO.socket(preferenceManager.getSocketUrl())
        } catch (e: Exception) {
            Log.e("ChatActivity", "socket", e)
            return
        }
        // The room is joined on every connect event, so a reconnect joins it again.
        socket?.on(Socket.EVENT_CONNECT) { viewModelScope.launch { connectAndLog() } }
        socket?.on(Socket.EVENT_CONNECT_ERROR) { args -> viewModelScope.launch { connectErrorAndLog(args) } }
        socket?.on(Socket.EVENT_DISCONNECT) { viewModelScope.launch { disconnectAndLog() } }
        socket?.on("join-room") { args -> viewModelScope.launch { getJoinRoom(args) } }
        socket?.on("receive-msg") { args -> viewModelScope.launch { getMessageWithSocket(args) } }
        // connect is called last, so all listeners are in place before the first event can arrive.
        socket?.connect()
    }

    /**
     * off() removes all listeners, so a later connectSocket does not register a second copy of
     * each handler.
     */
    fun clearSocket() {
        socket?.disconnect()
        socket?.off()
        socket = null
    }

    private fun getSocket(): Socket? = socket

    /**
     * Without a channel id nothing is joined. Waiting on userLoad makes sure the userId in the
     * payload has been looked up.
     */
    private fun emitJoinRoom() {
        val roomId = selectedChannel?.id ?: return
        viewModelScope.launch {
            userLoad.join()
            eminJoinRoom(Gson().toJson(JoinRoom(roomId, userId)))
        }
    }

    // Tells the server that the user has read the room's messages: reading the channel's messages marks them read.
    private fun onReadMsgProxy() {
        // Only the side effect of the request matters; the single message it returns (page 1, size
        // 1) is discarded.
        viewModelScope.launch { repository.getTotalMsg(selectedChannel?.id, 1, 1) }
    }

    private fun onJoinRoomFailed() {
        handleErrorFound("Could not join the chat room")
    }

    private suspend fun connectAndLog() {
        withContext(Dispatchers.Main){
            emitJoinRoom()
            Log.e("chatActivities", "connected")
        }
    }

    private suspend fun connectErrorAndLog(args: Array<Any>) {
        withContext(Dispatchers.Main){
            Log.e("ChatActivity", "msg: ${args.toJson2()}")
        }
    }

    private suspend fun disconnectAndLog() {
        withContext(Dispatchers.Main){
            Log.i("ChatActivity", "disconnected")
        }
    }

    /**
     * The async block is awaited, so page counters, the pager key and the forward list are reset
     * before page 1 is loaded. Position 0 maps to "all" with "courseChat", 1 to "staff" with
     * "allChat" and 2 to "student" with "allChat". Any other position only resets.
     */
    private suspend fun CoroutineScope.tabItemSelected(it: Int?) {
        // Reset paging and clear the current messages before loading the selected tab
        async {
            channelPage = 1
            messagePage = 1
            channelListPager.resetKey()
            forwardChannels = emptyList()
        }.await()
        when (it) {
            0 -> {
                _viewState.update { state ->
                    state.copy(
                        isLoading = true,
                    )
                }
                proxyUpdateNames("all", "courseChat")
            }
            1 -> {
                _viewState.update { state ->
                    state.copy(
                        isLoading = true,
                    )
                }
                proxyUpdateNames("staff", "allChat")
            }
            2 -> {
                _viewState.update { state ->
                    state.copy(
                        isLoading = true,
                    )
                }
                proxyUpdateNames("student", "allChat")
            }
            else -> {}
        }
    }

    // Loads the first page of the forward list for a channel mode and message tab.
    private suspend fun proxyUpdateNames(mode: String, tab: String) {
        // Stored so that the pager and searchForward keep requesting the same tab.
        requestType = tab
        // getChannelRequestList always returns a success, so a missing response body gives an
        // empty list rather than an error.
        val result = getChannelRequestList(mode, 1, tab).getOrNull()
        forwardChannels = mapChannels(result?.data?.group)
        // Page 1 has just been loaded, so the pager continues from page 2.
        channelPage = 2
        _viewState.update {
            it.copy(isLoading = false, isEndReachedForward = forwardChannels.isEmpty(), lastUpdated = System.currentTimeMillis())
        }
    }

    /**
     * Loads the group info tab. Position 0 fetches the first 20 participants and splits them into
     * staff and students; any other position fetches the first 20 attachments. Both branches end
     * in the final update, which clears the loader and records the tab.
     */
    private suspend fun tabSelection(it: Int?) {
        val uiState = _viewState
        when (it) {
            0 -> {
                uiState.update { state ->
                    state.copy(isLoading = true)
                }
                val profileList =
                    repository.getProfileList(selectedChannel?.id, 1, 20, "participants", null)
                if (profileList.status == true) {
                    val chatMemberList = profileList.data?.participants.toChatMembers()

                    // An empty participant list keeps the member lists from the previous load.
                    if (chatMemberList.isNotEmpty()) {
                        // Members whose type is neither "student" nor "staff" appear in neither
                        // list.
                        val participantList = chatMemberList.filter { it.type == "student" }.toList()
                        val adminList = chatMemberList.filter { it.type == "staff" }.toList()
                        uiState.update { state ->
                            state.copy(channelMemberStudents = participantList, channelMembers = adminList)
                        }
                    }

                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            courseAdmin = profileList.data?.participants?.any { p -> p.userId == userId && p.isCourseAdmin == true },
                            lastUpdated = System.currentTimeMillis(),
                        )
                    }
                } else {
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            lastUpdated = System.currentTimeMillis()
                        )
                    }
                }
            }
            else -> {
                val profileList =
                    repository.getProfileList(selectedChannel?.id, 1, 20, "attachments", null)
                if (profileList.status == true) {
                    val attachmentItems = profileList.data?.attachments.toAttachmentItems()
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            profileAttachments = attachmentItems,
                            lastUpdated = System.currentTimeMillis()
                        )
                    }
                } else {
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            lastUpdated = System.currentTimeMillis()
                        )
                    }
                }
            }
        }
        // Runs after both branches, so tabModePosition records the tab even when the request
        // failed.
        uiState.update { state ->
            state.copy(
                isLoading = false,
                tabModePosition = it
            )
        }
    }

    /**
     * Requests 25 channels a page and adds the current forward search key. The response fields are
     * copied into a Result.success; an exception from the repository propagates instead of
     * becoming a failed Result.
     */
    private suspend fun getChannelRequestList(search: String, page: Int, key: String): Result<RecentChatChannelList> {
        var result: RecentChatChannelList? = repository.getRecentChannelList(
            search,
            page,
            25,
            key,
            institutionId,
            preferenceManager.getStudentId(),
            userName,
            forwardSearchKey
        )

        return Result.success(
            RecentChatChannelList(
                statusCode = result?.statusCode,
                status = result?.status,
                message = result?.message,
                data = result?.data
            )
        )
    }

    /**
     * Requests 20 attachments a page. reloadMore passes the attachment type as the search
     * argument.
     */
    private suspend fun getChannelMedia(page: Int, search: String): Result<GetProfileList> {
        var result: GetProfileList? = repository.getProfileList(
            selectedChannel?.id,
            page,
            20,
            "attachments",
            search
        )
        return Result.success(
            GetProfileList(
                statusCode = result?.statusCode,
                status = result?.status,
                message = result?.message,
                data = result?.data
            )
        )
    }

    private suspend fun eminJoinRoom(roomData: String) {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            getSocket()?.emit("join-room", roomData)
        }
    }

    /**
     * Parsing with JSONTokener and then calling toString turns the argument into JSON text whether
     * it arrives as a JSON object or as a string. Only the "join-room" event is acted on: a status
     * of false posts an error, and true or null marks the room read. Any exception, including
     * empty args, is logged.
     */
    private suspend fun getJoinRoom(args: Array<Any>) {
        withContext(Dispatchers.Main) {
            try {
                val data: String = args[0].toString()
                android.util.Log.d("TAG", "Base : $data")
                val jsonObject = JSONTokener(data).nextValue()
                val jsonStr = jsonObject.toString()
                android.util.Log.d("TAG", "GetTotalMessageWithSocket1234: $jsonStr")
                var objectObj = Gson().fromJson(jsonStr, GetJoinRoom::class.java)
                joinRooms = objectObj

                if (joinRooms.event == "join-room") {
                    if (joinRooms.status == false) {
                        onJoinRoomFailed()
                    } else {
                        onReadMsgProxy()
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("BaseActivity", "call: ", e)
            }
        }
    }

    /**
     * The nested dispatchers leave the work running on the main dispatcher. The payload is decoded
     * once to read its event, then decoded again into the type for that event. Events other than
     * the three below are ignored.
     */
    private suspend fun getMessageWithSocket(args: Array<Any?>) {
        withContext(Dispatchers.IO){
            withContext(Dispatchers.Main) {

                try {
                    val base = args[0].toString()
                    Log.d("TAG", "Base : $base")
                    val json = JSONTokener(base).nextValue().toString()
                    Log.d("TAG", "GetTotalMessageWithSocket1234: $json")
                    channelSingleMessageList =
                        Gson().fromJson(
                            json,
                            GetSingleReceiveMsg::class.java
                        )
                    when (channelSingleMessageList.event) {

                        "user_block/unblock" -> {
                            getBlock =
                                Gson().fromJson(
                                    json,
                                    GetBlockChat::class.java
                                )


                            var updatedBlocked: Boolean


                            // In a private chat the block state follows the members. For example,
                            // with members A blocked and B blocked, an event that unblocks B
                            // leaves A blocked, so the chat stays blocked.
                            if (selectedChannel?.channelType == "private") {
                                // The member is replaced by a copy with the new flag, so the check
                                // below already sees the new value.
                                selectedChannel = selectedChannel?.copy(members = selectedChannel?.members.orEmpty().map {
                                    if (it.id == getBlock.data.memberId) it.copy(isBlocked = getBlock.data.block) else it
                                })
                                // A private chat stays blocked while any of its members is blocked
                                if (!selectedChannel?.members.isNullOrEmpty()) {
                                    val anybody: Boolean =
                                        selectedChannel?.members?.any { anyB -> anyB.isBlocked == true } == true
                                    updatedBlocked = anybody
                                } else {
                                    // A private channel with no members takes the event's flag
                                    // directly.
                                    updatedBlocked = getBlock.data.block
                                }
                            } else {
                                // In non-private channels, only an event about the current user
                                // can block input. An event about anyone else keeps the flag.
                                updatedBlocked = if (userId == getBlock.data.memberId) {
                                    getBlock.data.block
                                }else{
                                    _viewState.value.isBlocked
                                }
                            }

                            // In other channels the group info member lists get the new flag too.
                            // The private branch has already updated selectedChannel's members.
                            if(selectedChannel?.channelType != "private"){
                                val withFlag: (ChatMember) -> ChatMember = {
                                    if (it.id == getBlock.data.memberId) it.copy(isBlocked = getBlock.data.block) else it
                                }
                                // The fresh lastUpdated timestamp makes the new state unequal to
                                // the old one, so it is emitted.
                                _viewState.update {
                                    it.copy(
                                        lastUpdated = System.currentTimeMillis(),
                                        channelMembers = it.channelMembers.map(withFlag),
                                        channelMemberStudents = it.channelMemberStudents.map(withFlag),
                                        )
                                }
                            }

                            // Applied in both channel kinds, and only after the member updates
                            // above.
                            _viewState.update {
                                it.copy(
                                    lastUpdated = System.currentTimeMillis(),
                                    isBlocked = updatedBlocked
                                )
                            }
                        }

                        "msg_deleted" -> {
                            deleteMsg =
                                Gson().fromJson(
                                    json,
                                    GetDeleteMsg::class.java
                                )

                            // Finds the deleted message by id. The catch block below takes any
                            // failure of the removal.
                            var pos: Int = _viewState.value.channelMessageItems.indexOfFirst {
                                it?.id == deleteMsg.data.msgId
                            }
                            // A delete for me removes the message only when the event's userId is
                            // this user's; a delete for everyone removes it on every device.
                            if (deleteMsg.data.deleteForMe) {
                                if (userId == deleteMsg.data.userId) {
                                    _viewState.value.channelMessageItems.removeAt(
                                        pos
                                    )
                                }
                            } else {
                                _viewState.value.channelMessageItems.removeAt(pos)
                            }
                            // The list was changed in place, so only the new timestamp makes this
                            // state differ from the old one.
                            _viewState.update {
                                it.copy(
                                    lastUpdated = System.currentTimeMillis()
                                )
                            }

                        }

                        "msg_created" -> {
                            // The message is appended at the end, under the newest ones, and the
                            // room is then marked read.
                            _viewState.value.channelMessageItems.add(channelSingleMessageList.data?.msg)
                            onReadMsgProxy()
                            _viewState.update {
                                it.copy(
                                    lastUpdated = System.currentTimeMillis(),
                                )
                            }
                        }

                    }

                } catch (e: Exception) {
                    Log.e("BaseActivity", "call: ", e)
                }

            }
        }
    }

    // Reloads the first page of messages (20 a page).
    fun refreshMessages() {
        // Page 1 replaces the whole list, and the end flag is cleared so that paging can start
        // again.
        messagePage = 1
        _viewState.update { it.copy(isLoading = true, isEndReached = false) }
        viewModelScope.launch { loadMessages(replace = true) }
    }

    // Loads the next, older page of messages above the ones shown.
    fun paginateMessages() {
        // Prevents overlapping loads and stops any request once the end has been reached.
        if (_viewState.value.isEndReached || _viewState.value.isPaginating) return
        _viewState.update { it.copy(isPaginating = true) }
        viewModelScope.launch { loadMessages(replace = false) }
    }

    /**
     * Each message goes through a Gson round trip into ChannelMessageItem. A refresh puts the page
     * alone in the list; otherwise the page is put before the existing items, older above newer.
     * The end is reached when a page is empty or the list holds totalCount items. For example,
     * with totalCount 45 and 20 a page, the third load brings the list to 45 and ends paging.
     */
    private suspend fun loadMessages(replace: Boolean) {
        val response = repository.getTotalMsg(selectedChannel?.id, messagePage, 20).getOrNull()
        val gson = Gson()
        val page = response?.data?.messages.orEmpty().map {
            gson.fromJson(gson.toJson(it), ChannelMessageItem::class.java)
        }
        if (response?.status == true) messagePage++
        _viewState.update {
            val items = if (replace) page.toMutableList<ChannelMessageItem?>() else (page + it.channelMessageItems).toMutableList()
            it.copy(
                channelMessageItems = items,
                isLoading = false,
                isPaginating = false,
                isEndReached = page.isEmpty() || items.size >= response?.data?.totalCount.orDefault(0),
                lastUpdated = System.currentTimeMillis()
            )
        }
    }

    /**
     * Stores the draft text that sendChatMessage and sendAttachment send.
     */
    fun setSearchText(text: String) {
        _viewState.update { it.copy(replyText = text) }
    }

    /**
     * Clears the flag that UploadDocumentCallback sets on a failed upload.
     */
    fun resetDraft() {
        _viewState.update { it.copy(isFailedAttachment = false) }
    }

    fun setReplyTarget(item: ChannelMessageItem?) {
        _viewState.update { it.copy(replyFor = item) }
    }

    // Sends the draft (replying to replyFor when set) to the room.
    fun sendChatMessage() {
        // The text is trimmed, so a draft of only whitespace is not sent.
        val text = _viewState.value.replyText.trim()
        if (text.isEmpty()) return
        emitMessage(text, null, null)
        _viewState.update { it.copy(replyText = "", replyFor = null) }
    }

    /**
     * Any typed draft is sent with the file as its text, then cleared.
     */
    private fun sendAttachment(url: String?, fileName: String) {
        emitMessage(_viewState.value.replyText, url, fileName)
        _viewState.update { it.copy(replyText = "", replyFor = null) }
    }

    /**
     * replyFor is read here, before the callers clear it, so the order of emit and clear matters.
     * Without a socket nothing is sent, but the callers still clear the draft.
     */
    private fun emitMessage(msg: String, attachment: String?, fileName: String?) {
        val payload = mapOf(
            "roomId" to selectedChannel?.id,
            "userId" to userId,
            "msg" to msg,
            "attachment" to attachment,
            "fileName" to fileName,
            "replyFor" to _viewState.value.replyFor?.id
        )
        getSocket()?.emit("send-msg", Gson().toJson(payload))
    }

    // Uploads the picked file at path, then sends it as an attachment message.
    fun uploadDocument(path: String?, fileName: String?) {
        // Passes four state callbacks to the repository. Each response that the returned flow
        // emits is handled by a new UploadDocumentCallback.
        viewModelScope.launch {
            repository.uploadAttachment(
                path,
                ResetUploadStateAction(this@ChannelMessageViewModel),
                ClearLoadingAction(this@ChannelMessageViewModel),
                UpdateProgressAction(this@ChannelMessageViewModel),
                UploadFailedAction(this@ChannelMessageViewModel)
            ).collect { UploadDocumentCallback(this@ChannelMessageViewModel, fileName.orEmpty())(it) }
        }
    }

    // Deletes a message through the chat service (the user's own for everyone, another's for the user);
    // the room hears of it as msg_deleted.
    fun deleteMessage(id: String?, deleteForMe: String?) {
        // Only the message id is sent. The local list is not changed here; on a failed status the
        // server's message is posted.
        viewModelScope.launch {
            val response = repository.deleteChat(id)
            if (response.status != true) handleErrorFound(response.message.orEmpty())
        }
    }

    // Opens an attachment by its signed URL.
    fun previewClicked(url: String?) {
        // Falls back to the unsigned URL when the signed URL response has no data.
        viewModelScope.launch {
            val signed = repository.getSignedUrl(url)
            urlSource.value = signed.data ?: url
        }
    }

    /**
     * Downloads take the same path as previews.
     */
    fun setDownloadUrl(url: String) {
        previewClicked(url)
    }

    // Opens the group info screen of the channel.
    fun updateChannelListDefaults(channel: ChannelUiList?) {
        showGroupInfo()
    }

    fun showMessageScreen() {
        _viewState.update { it.copy(chatType = ChatScreen.MESSAGESCREEN) }
    }

    /**
     * Reloads the remembered tab each time the group info screen opens.
     */
    fun showGroupInfo() {
        _viewState.update { it.copy(chatType = ChatScreen.GROUPINFOSCREEN) }
        viewModelScope.launch { tabSelection(_viewState.value.tabModePosition) }
    }

    fun setTabModePosition(position: Int) {
        viewModelScope.launch { tabSelection(position) }
    }

    // Opens the attachment screen for one attachment type ("media", "docs", "links").
    fun setSearchQuery(type: String) {
        // The attachments of that type from the group info load are copied into new ArrayLists, so
        // appending later pages does not change profileAttachments. Clearing isSearchLoader lets
        // reloadMore fetch again.
        mediaPage = 1
        _viewState.update {
            it.copy(
                chatType = ChatScreen.ATTACHMENTSCREEN,
                profileAttachmentInfo = it.profileAttachments.firstOrNull { a -> a.type == type }
                    ?.let { a -> GetProfileAttachment(ArrayList(a.attachments), a.urls, a.type) },
                isSearchLoader = false
            )
        }
    }

    // Loads the next page of the shown attachment type.
    fun reloadMore() {
        // isSearchLoader also marks the end: it becomes true when a page is missing or empty, and
        // after that every call returns here. The page counter advances even when the fetch fails.
        val type = _viewState.value.profileAttachmentInfo?.type ?: return
        if (_viewState.value.isSearchLoader || _viewState.value.isLoading) return
        _viewState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            mediaPage++
            val page = getChannelMedia(mediaPage, type).getOrNull()?.data?.attachments?.firstOrNull { it.type == type }
            _viewState.update {
                val info = it.profileAttachmentInfo
                it.copy(
                    isLoading = false,
                    isSearchLoader = page == null || page.attachments.isEmpty(),
                    profileAttachmentInfo = if (info == null || page == null) info else info.copy(
                        attachments = ArrayList(info.attachments + page.attachments),
                        urls = ArrayList(info.urls + page.urls)
                    )
                )
            }
        }
    }

    // Blocks or unblocks a member (or, for a private chat, the other user).
    fun blockUser(channel: ChannelUiList?, member: ChatMember?) {
        // Without a member, the target is the first member whose id differs from this user's. The
        // request flips the current flag: a member with isBlocked true produces an unblock. A
        // member with a null flag, or no member at all, uses the chat's block flag instead. The
        // local state changes only when the user_block/unblock event arrives.
        val roomId = channel?.id ?: return
        val memberId = member?.id ?: channel.members.firstOrNull { it.id != userId }?.id
        val block = !(member?.isBlocked ?: _viewState.value.isBlocked)
        getSocket()?.emit("block-user", Gson().toJson(EmitBlock(userId.orEmpty(), roomId, block, memberId)))
    }

    /**
     * Each query replaces both member lists with the first 20 matching participants, split by
     * type.
     */
    fun searchChannels(query: String) {
        _viewState.update { it.copy(participantsSearch = query) }
        viewModelScope.launch {
            val profileList = repository.getProfileList(selectedChannel?.id, 1, 20, "participants", query)
            val members = profileList.data?.participants.toChatMembers()
            _viewState.update {
                it.copy(
                    channelMembers = members.filter { m -> m.type == "staff" },
                    channelMemberStudents = members.filter { m -> m.type == "student" }
                )
            }
        }
    }

    // Opens (creating when needed) the private chat with a member.
    fun navigateUserChat(member: ChatMember) {
        // On success the old socket is cleared before selectedChannel is replaced, and the new
        // socket is connected afterwards, so the join on connect uses the new channel id.
        viewModelScope.launch {
            val response = repository.createPrivateChannel(
                com.zalvario.module.lecture.data.model.CreateInputPrivateChannel(
                    institutionId.orEmpty(),
                    CreateUserDetails(preferenceManager.getStudentId(), "student", userName, userId),
                    CreateUserDetails(member.id, member.type, null, member.academicId)
                )
            )
            if (response.status == true) {
                clearSocket()
                selectedChannel = ChannelUiList(
                    id = response.data?.channelId, admin = null, channelName = null, count = 0, courseId = null,
                    courseName = null, courseNo = null, channelType = "private", level = null,
                    programId = ProgramDetail(null, null), rotation = null, rotationCount = "", term = null,
                    year = null, time = null, members = listOf(member)
                )
                connectSocket()
                showMessageScreen()
                refreshMessages()
            }
        }
    }

    /**
     * Leaves the screen on success; on failure it posts the server's message.
     */
    fun deleteChat(channel: ChannelUiList?) {
        viewModelScope.launch {
            val response = repository.deleteChat(channel?.id)
            if (response.status == true) goBack() else handleErrorFound(response.message.orEmpty())
        }
    }

    fun goBack() {
        navigateHome()
    }

    // Opens the forward screen for a message.
    fun selectForwardChannel(messageId: String?) {
        // Clears earlier picks and loads the first tab.
        forwardMessageId = messageId
        _viewState.update {
            it.copy(chatType = ChatScreen.FORWARDSCREEN, forwardList = emptyList(), forwardSelectionCount = 0)
        }
        selectTab(0)
    }

    /**
     * forwardTab is stored before loading because the pager reads it to choose staff, student or
     * all.
     */
    fun selectTab(position: Int) {
        _viewState.update { it.copy(forwardTab = position) }
        viewModelScope.launch { tabItemSelected(position) }
    }

    /**
     * Toggles by id: a picked channel is removed and an unpicked one is added as a selected copy.
     * The count always equals the list size.
     */
    fun toggleChannelSelection(channel: ChannelUiList?) {
        channel ?: return
        _viewState.update {
            val list = if (it.forwardList.any { c -> c.id == channel.id }) it.forwardList.filter { c -> c.id != channel.id }
            else it.forwardList + channel.copy(isSelected = true)
            it.copy(forwardList = list, forwardSelectionCount = list.size)
        }
    }

    /**
     * Always searches page 1 in mode "all". The results go to forwardSearchList, apart from
     * forwardChannels, and the stored key also applies to later pager pages.
     */
    fun searchForward(query: String) {
        forwardSearchKey = query
        _viewState.update { it.copy(forwardSearchKey = query, isPaginatingSearch = true) }
        viewModelScope.launch {
            val result = getChannelRequestList("all", 1, requestType ?: "allChat").getOrNull()
            val channels = mapChannels(result?.data?.group)
            _viewState.update {
                it.copy(forwardSearchList = channels, isPaginatingSearch = false, isEndReachedSearch = channels.isEmpty())
            }
        }
    }

    // Forwards the message to every picked channel, then goes back to the message screen.
    fun forwardSelectedMessage() {
        // With no picks nothing happens. Each target is sent with its user id, type, name,
        // academic id and channel id, and the loader is cleared before the status is checked.
        val targets = _viewState.value.forwardList
        if (targets.isEmpty()) return
        _viewState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = repository.onForwardChannel(
                ForwardInputChannel(
                    institutionId.orEmpty(),
                    forwardMessageId,
                    CreateUserDetails(preferenceManager.getStudentId(), "student", userName, userId),
                    ArrayList(targets.map { CreateUserDetails(it.userId, it.type, it.channelName, it.academicId, it.id) })
                )
            )
            _viewState.update { it.copy(isLoading = false) }
            if (response.status == true) showMessageScreen() else handleErrorFound(response.message.orEmpty())
        }
    }

    /**
     * A null list maps to no members.
     */
    private fun ArrayList<GetParticipants>?.toChatMembers(): List<ChatMember> =
        orEmpty().map { ChatMember(it.userId, it.isBlocked, it.userType, it.academicNo, it.channelId) }

    private fun ArrayList<GetProfileAttachment>?.toAttachmentItems(): List<ProfileAttachments> =
        orEmpty().map { ProfileAttachments(it.attachments, it.urls, it.type) }

    /**
     * Null channels are dropped. A missing unread count becomes 0, and academicId comes from
     * academicNo when currentUser is true, otherwise from academicId.
     */
    private fun mapChannels(channels: List<GetChatChannelList?>?): List<ChannelUiList> =
        channels.orEmpty().filterNotNull().map { channel ->
            ChannelUiList(
                id = channel.id,
                admin = channel.admin,
                channelName = channel.channelName,
                count = channel.unreadCount.orDefault(0),
                courseId = null,
                courseName = channel.courseName,
                courseNo = channel.courseNo,
                channelType = channel.channelType,
                level = channel.level,
                programId = ProgramDetail(channel.programId?.id, channel.programId?.name),
                rotation = channel.rotationCount,
                rotationCount = channel.rotationCount.orEmpty(),
                term = channel.term,
                year = channel.year,
                time = channel.lastMsgTime,
                academicId = if (channel.currentUser == true) channel.academicNo else channel.academicId,
                currentUser = channel.currentUser,
                isBlocked = channel.isBlocked,
                type = channel.channelType,
            )
        }
}
