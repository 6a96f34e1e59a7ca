/*
 * Runs a discussion forum chat screen. It reads the launch extras to learn which discussion to
 * show, loads that discussion's replies through the repository, splits them into top-level
 * comments and thread replies, and publishes everything as one state flow for the UI. Top-level
 * comments are rebuilt from the server on each successful fetch. The open thread's messages live
 * in a local list that selecting, posting, editing and deleting change in place. The replyText
 * field holds the id of the open comment, not typed text: when it is empty, posts go to the top
 * level and reload everything; otherwise they are merged into the local thread list.
 */
package app.discussion

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.lecture.repository.DiscussionForumRepository
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.dropLastTwoChars
import app.ui.util.asString
import app.ui.util.orEmpty
import app.ui.util.rawText
import app.ui.util.UiText
import app.user.UserDataSource
import com.zalvario.module.core.data.db.entity.User
import com.zalvario.module.lecture.data.model.CreateReplyRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import velritec.DiscussionEditModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscussionForumChatViewModel(
    private val discussionForumRepository: DiscussionForumRepository,
    private val preferenceManager: AppPreferences,
    private val userDao: UserDataSource,
) : BaseViewModel() {

    /**
     * The single mutable source for the screen. Every change copies it, and chatInputFlow derives
     * the UI state from it.
     */
    private val uiState = MutableStateFlow(DiscussionViewModelState(isLoading = false))

    /**
     * Set by selectThread and cleared by onDiscussionTabSelected. It is sent as the parent id of
     * new replies, and its emptiness decides whether a successful post reloads everything or edits
     * chatMessages locally.
     */
    private var replyText: String = ""

    /**
     * Passed as the last request argument in onUpdateReplyClicked. Both onEditChatClicked and
     * selectThread set it, so after a thread is selected it holds that thread's comment id until
     * an edit starts.
     */
    private var editText : String = ""
    /**
     * Parsed from the launch extras. Its discussionId is used for fetches and posts unless the
     * screen was opened from a notification.
     */
    private var editDiscussion: DiscussionEditModel? = null
    private var fromInstitutionCalendar: Boolean = false
    /**
     * When true, the discussionId read from the extras replaces the edit model's id for fetching
     * and posting.
     */
    private var fromNotification: Boolean = false

    /**
     * Loaded once in init and null until that coroutine finishes. Reply items built locally before
     * then carry null name parts.
     */
    private var currentUser: User? = null

    /**
     * Messages of the open thread, kept newest first. Only selectThread, the thread deletion and
     * the two reply paths change it, and each change is emitted as discussionData.
     */
    private var chatMessages: MutableList<DiscussionItem?> = arrayListOf()

    /**
     * Top-level discussion records, replaced on each successful fetch and left as they were when a
     * fetch fails.
     */
    var threads: List<DiscussionUiData> = arrayListOf()

    /**
     * Taken from the extras when present and left empty otherwise.
     */
    private var discussionId: String = ""

    init {
        viewModelScope.launch {
            // Looks up the user by the stored student id, or by an empty string when none is
            // stored.
            currentUser = userDao.getUserById(preferenceManager.studentId.orEmpty())
        }
    }

    /**
     * Eager sharing keeps the value current even with no collectors, which the reply methods rely
     * on because they read chatInputFlow.value directly. The initial value maps the current state,
     * so a value is always present.
     */
    val chatInputFlow = uiState
        .map(DiscussionViewModelState::toDiscussionUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toDiscussionUiState())

    fun isFromInstitutionCalendar() = fromInstitutionCalendar

    fun getUserId() = preferenceManager.studentId

    /**
     * Returns to the top level. Clearing replyText makes later posts top-level, and the tab switch
     * is applied at once, before the launched fetch replaces discussionData.
     */
    fun onDiscussionTabSelected() {
        replyText = ""
        fetchReplyList()
        uiState.update { it.copy(discussionType = ForumTab.DISCUSSION) }
    }

    fun onChatTextChanged(text: String) {
        // A fresh timestamp makes the new state unequal to the old one, so the state flow emits
        // even when the text repeats.
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis(), replyText = text) }
    }

    /**
     * Deletes a top-level comment. On success a full reload clears the loading flag and refreshes
     * the reply counts; on failure the server message is shown. A null item sends an empty id.
     */
    fun onDeleteChat(k: DiscussionItem?) {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = discussionForumRepository.onDeleteComment(
                k?.id.orEmpty()
            )
            if (response?.status == true) {
                fetchReplyList()
            } else {
                uiState.update { it.copy(isLoading = false) }
                showErrorMessage(response?.message.orEmpty())
            }
        }
    }

    /**
     * Deletes a message inside the open thread. On success it removes the item from chatMessages
     * by equality, without a reload, so the thread view stays. Reply counts on top-level comments
     * change only at the next fetch.
     */
    fun onDeleteThreadChat(k: DiscussionItem?) {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = discussionForumRepository.onDeleteComment(
                k?.id.orEmpty()
            )
            if (response?.status == true) {
                chatMessages.remove(k)
                uiState.update {
                    it.copy(
                        isLoading = false,
                        discussionData = chatMessages.filterNotNull()
                    )
                }
            } else {
                uiState.update { it.copy(isLoading = false) }
                showErrorMessage(response?.message.orEmpty())
            }
        }
    }

    /**
     * Puts the message text into the input and stores the message id in editText, so
     * onUpdateReplyClicked sends that id.
     */
    fun onEditChatClicked(discussionItems: DiscussionItem?) {
        editText = discussionItems?.id.orEmpty()
        val text =  discussionItems?.message.orEmpty()
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis(), replyText = text) }
    }

    /**
     * Reads the JSON edit model, two flags and a discussion id from the extras, then starts a
     * fetch and shows loading along with the parsed edit model.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val extra: Bundle? = intent.extras
        if (extra != null) {
            val jsonString: String? = extra.getString("key_is_discussion_edit_list")
            if (jsonString != null) {
                // Gson parses the string into the edit model. Without a string, any earlier value
                // stays.
                editDiscussion = Gson().fromJson(jsonString, object : TypeToken<DiscussionEditModel>() {}.type)
            }
        }

        // Bundle.getBoolean yields false for a missing key, so the value is null only when there
        // are no extras at all, and booleanOrDefault then supplies the default.
        fromInstitutionCalendar = extra?.getBoolean("key_is_institution_calender_list").booleanOrDefault()
        fromNotification = extra?.getBoolean("key.notification.discussion").booleanOrDefault()
        if (extra != null) {
            val discussionId: String? = extra.getString("key_is_discussion_discussion_id")
            if (discussionId != null) {
                this.discussionId = discussionId
            }
        }

        fetchReplyList()
        discussionThreadId.dropLastTwoChars()
        uiState.update { it.copy(isLoading = true, discussionUiLists = editDiscussion) }
    }

    /**
     * Fetches every reply of the discussion and makes two passes over them. Entries with a replyId
     * are cached in replies as thread replies; entries without one become the top-level comments
     * shown in discussionData. On failure, items stays empty, so discussionData is set to an empty
     * list after the error is shown.
     */
    private fun fetchReplyList() {
        viewModelScope.launch {
            // Notification launches carry the id directly; other launches take it from the parsed
            // edit model.
            val discussionID = if (fromNotification) discussionId else editDiscussion?.discussionId
            val response = discussionForumRepository.getChatReplyList(discussionID.orEmpty())
            var items: List<DiscussionItem?> = arrayListOf()
            if (response?.status == true) {
                // Thread replies are stored first so that the reply counts below can use them
                replies = response.data?.replies?.mapNotNull { reply ->
                    if (reply?.replyId != null) {
                        // A thread reply keeps its parent id in replyId, with counts fixed at
                        // zero. isStudent is true for any userType other than "staff", including
                        // null.
                        DiscussionThreadItem(
                            id = reply.id,
                            createdBy = CreatedBy(
                                id = reply.author?.id,
                                name = NameModel(
                                    first = reply.author?.authorName?.first,
                                    last = reply.author?.authorName?.last,
                                    middle = reply.author?.authorName?.middle,
                                    family = reply.author?.authorName?.family
                                ),
                                userId = reply.author?.userId,
                                isStudent = reply.userType != "staff",
                            ),
                            time = reply.createdAt,
                            message = reply.comment?.rawText().toString(),
                            agreedCount = 0,
                            replyCount = 0,
                            isDocumentAvailable = false,
                            documentDetails = null,
                            date = reply.createdAt,
                            userType = reply.userType,
                            replyId = reply.replyId
                        )
                    } else null
                }.orEmpty()

                // A second pass over the same list keeps only the entries without a replyId.
                items = response.data?.replies?.mapNotNull { reply ->
                    if (reply?.replyId == null) {
                        // The number of like entries, with null or empty likes giving 0; for
                        // example, likes holding three ids give 3.
                        val likeID = reply?.likes?.takeIf { it.isNotEmpty() }?.size ?: 0
                        // replyCount counts cached thread replies whose replyId equals this
                        // comment's id; for example, two replies pointing at comment "c1" give 2.
                        // isLikeReply is true when the current student id appears among the likes.
                        DiscussionItem(
                            id = reply?.id,
                            createdBy = CreatedBy(
                                id = reply?.author?.id,
                                name = NameModel(
                                    first = reply?.author?.authorName?.first,
                                    last = reply?.author?.authorName?.last,
                                    middle = reply?.author?.authorName?.middle,
                                    family = reply?.author?.authorName?.family
                                ),
                                userId = reply?.author?.userId,
                                isStudent = reply?.userType != "staff",
                            ),
                            time = reply?.createdAt,
                            message = reply?.comment,
                            agreedCount = likeID,
                            replyCount = countRepliesFor(reply?.id.orEmpty()),
                            isDocumentAvailable = false,
                            documentDetails = null,
                            date = reply?.createdAt,
                            userType = reply?.userType,
                            replyId = null,
                            isLikeReply = reply?.likes?.find { it == preferenceManager.studentId } != null
                        )
                    } else null
                }.orEmpty()

                // Null discussion entries are mapped rather than dropped, giving records whose
                // fields are all null.
                threads = response.data?.discussionData?.map {
                    DiscussionUiData(
                        discussionId = it?.discussionId,
                        author = CreatedBy(
                            id = it?.author?.id,
                            name = NameModel(
                                first = it?.author?.authorName?.first,
                                last = it?.author?.authorName?.last,
                                middle = it?.author?.authorName?.middle,
                                family = it?.author?.authorName?.family
                            ),
                            userId = it?.author?.userId,
                            isStudent = false
                        ),
                        channelId = it?.channelId,
                        createdAt = it?.createdAt,
                        description = it?.description,
                        title = it?.title,
                        topics = it?.topics,
                        updatedAt = it?.updatedAt
                    )
                }.orEmpty()
            } else {
                showErrorMessage(response?.message.orEmpty())
            }
            // Runs after success and failure alike. It ends loading and replaces discussionData
            // with top-level comments whatever tab is selected, since discussionType is not
            // changed here.
            uiState.update {
                it.copy(isLoading = false, lastUpdated = System.currentTimeMillis(), discussionData = items.filterNotNull())
            }
        }
    }

    /**
     * Thread replies from the latest successful fetch, read by countRepliesFor and selectThread.
     */
    private var replies: List<DiscussionThreadItem?> = arrayListOf()

    /**
     * A linear scan per call, so building n comments over m cached replies takes n×m comparisons.
     */
    private fun countRepliesFor(id: String): Int {
        return replies.count { it?.replyId == id }
    }

    /**
     * Opens a comment's thread from cached data, with no network call. It rebuilds chatMessages
     * from the replies whose replyId matches the comment's id and switches to the THREADS tab. A
     * null item matches nothing, because every cached reply has a non-null replyId.
     */
    fun selectThread(discussionItems: DiscussionItem?) {
        chatMessages.clear()
        replyText = discussionItems?.id.orEmpty()
        editText = discussionItems?.id.orEmpty()
        replies.forEach {
            if (it?.replyId == discussionItems?.id) {
                val item = DiscussionItem(
                    id = it?.id,
                    createdBy = CreatedBy(
                        id = it?.createdBy?.id,
                        name = NameModel(
                            first = it?.createdBy?.name?.first,
                            last = it?.createdBy?.name?.last,
                            middle = it?.createdBy?.name?.middle,
                            family = it?.createdBy?.name?.family
                        ),
                        userId = it?.createdBy?.userId,
                        isStudent = it?.userType != "staff",
                    ),
                    time = it?.time,
                    message = it?.message,
                    agreedCount = 0,
                    replyCount = 0,
                    isDocumentAvailable = false,
                    documentDetails = null,
                    date = it?.time,
                    userType = it?.userType,
                    replyId = null,
                    isLikeReply = false
                )
                chatMessages.addAll(listOf(item))
            }
        }

        // Sorts newest first; items with a null time go last.
        if(chatMessages.size>1) {
            chatMessages.sortByDescending {
                it?.time
            }
        }

        uiState.update {
            it.copy(
                discussionItem = discussionItems,
                lastUpdated = System.currentTimeMillis(),
                discussionType = ForumTab.THREADS,
                discussionData = chatMessages.filterNotNull()
            )
        }
    }

    /**
     * Posts the typed text, read from chatInputFlow. The replyText field goes out as the parent
     * id, or as null when no thread is open. At the top level a success triggers a full reload;
     * inside a thread the returned reply is appended to chatMessages and the list is resorted. The
     * last request argument is null here, while onUpdateReplyClicked passes editText.
     */
    fun onReplyCommentClicked() {
        viewModelScope.launch {
            if (chatInputFlow.value.replyText.isNotEmpty()) {
                val response = discussionForumRepository.createReplyChat(
                    CreateReplyRequest(
                        chatInputFlow.value.replyText,
                        preferenceManager.studentId,
                        if (fromNotification) discussionId else editDiscussion?.discussionId,
                        "student",
                        replyText.ifEmpty {
                            null
                        },
                        null
                    )
                )
                if (response?.status == true) {
                    if (replyText.isEmpty()) {
                        fetchReplyList()
                    } else {
                        val chatResponse = response.data
                        // The author comes from the stored student id and the user loaded in init;
                        // the id, text and time come from the response.
                        val item = DiscussionItem(
                            id = chatResponse?.id,
                            createdBy = CreatedBy(
                                id = preferenceManager.studentId,
                                name = NameModel(
                                    first = currentUser?.name?.first,
                                    last = currentUser?.name?.last,
                                    middle = currentUser?.name?.middle,
                                    family = currentUser?.name?.family
                                ),
                                userId = currentUser?.userId,
                                isStudent = false
                            ),
                            time = chatResponse?.updatedAt,
                            message = chatResponse?.comment,
                            agreedCount = 0,
                            replyCount = 0,
                            isDocumentAvailable = false,
                            documentDetails = null,
                            date = chatResponse?.updatedAt,
                            userType = "student",
                            replyId = null,
                            isLikeReply = false
                        )

                        chatMessages.add(item)

                        if(chatMessages.size>1) {
                            chatMessages.sortByDescending {
                                it?.time
                            }
                        }

                        uiState.update {
                            it.copy(lastUpdated = System.currentTimeMillis(), discussionData = chatMessages.filterNotNull())
                        }
                    }
                } else {
                    showErrorMessage(response?.message.orEmpty())
                }
            } else {
                // Empty input only clears loading and leaves the input as it is.
                uiState.update { it.copy(isLoading = false) }
                return@launch
            }
            // Reached after both success and failure, so the input is cleared either way.
            uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis(), replyText = "") }
        }

    }

    /**
     * Flips isLikeReply on the passed item at once, before the server answers. On success, the
     * reload replaces the items with server values.
     */
    fun onLikeClicked(k: DiscussionItem?) {
        k?.isLikeReply = k?.isLikeReply.booleanOrDefault().not()
        viewModelScope.launch {
            val response = discussionForumRepository.onReplyLikeComment(
                k?.id.orEmpty()
            )
            if (response?.status == true) {
                fetchReplyList()
                // Emitted right after the reload is launched, before its result arrives.
                uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
            } else {
                showErrorMessage(response?.message.orEmpty())
            }
        }
    }

    fun refresh() {
        fetchReplyList()
    }

    var discussionThreadId: String = ""
        private set

    /**
     * Has the same effect as onChatTextChanged.
     */
    fun onReplyTextChanged(string: String) {
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis(), replyText = string) }
    }

    /**
     * Works like onReplyCommentClicked but sends editText as the final request argument. Inside a
     * thread, the returned item replaces the message with the same id, and the list is then
     * resorted.
     */
    fun onUpdateReplyClicked() {
        viewModelScope.launch {
            if (chatInputFlow.value.replyText.isNotEmpty()) {
                val response = discussionForumRepository.createReplyChat(
                    CreateReplyRequest(
                        chatInputFlow.value.replyText,
                        preferenceManager.studentId,
                        if (fromNotification) discussionId else editDiscussion?.discussionId,
                        "student",
                        replyText.ifEmpty {
                            null
                        },
                        editText
                    )
                )
                if (response?.status == true) {
                    if (replyText.isEmpty()) {
                        fetchReplyList()
                    } else {
                        val chatResponse = response.data
                        val item = DiscussionItem(
                            id = chatResponse?.id,
                            createdBy = CreatedBy(
                                id = preferenceManager.studentId,
                                name = NameModel(
                                    first = currentUser?.name?.first,
                                    last = currentUser?.name?.last,
                                    middle = currentUser?.name?.middle,
                                    family = currentUser?.name?.family
                                ),
                                userId = currentUser?.userId,
                                isStudent = false
                            ),
                            time = chatResponse?.updatedAt,
                            message = chatResponse?.comment,
                            agreedCount = 0,
                            replyCount = 0,
                            isDocumentAvailable = false,
                            documentDetails = null,
                            date = chatResponse?.updatedAt,
                            userType = "student",
                            replyId = null,
                            isLikeReply = false
                        )
                        // Finds the message whose id matches the one returned by the server.
                        val index = chatMessages.indexOfFirst {
                            it?.id == chatResponse?.id
                        }
                        chatMessages[index] = item

                        if(chatMessages.size>1) {
                            chatMessages.sortByDescending {
                                it?.time
                            }
                        }

                        uiState.update {
                            it.copy(lastUpdated = System.currentTimeMillis(), discussionData = chatMessages.filterNotNull())
                        }
                    }
                } else {
                    showErrorMessage(response?.message.orEmpty())
                }
            } else {
                uiState.update { it.copy(isLoading = false) }
                return@launch
            }
            uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis(), replyText = "") }
        }

    }

    /**
     * Clears loading before posting the message as raw UI text.
     */
    private fun showErrorMessage(message: String) {
        uiState.update { it.copy(isLoading = false) }
        postStringType(UiText.Raw(message.asString()))
    }

}
