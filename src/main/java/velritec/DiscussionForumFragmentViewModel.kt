/*
 * Loads the discussion forum list for one course, maps each repository entry into an editable UI
 * model, and publishes the result through a single state flow. readArguments must run first,
 * because it stores the course that every list load uses. Attachment open and download requests
 * send their URLs through two LiveData streams, separate from the state. Likes change the shared
 * model in place before the server answers, and each successful like triggers a full reload.
 */
package velritec

import android.os.Bundle
import androidx.lifecycle.MutableLiveData as J_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.lecture.data.model.DiscussionAttachments
import com.zalvario.module.lecture.data.model.GetDiscussionLists
import com.zalvario.module.lecture.data.model.TotalCountDiscussionData
import com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat.DiscussionForumChatActivity
import com.google.gson.Gson
import extensions.orDefault
import com.google.gson.reflect.TypeToken as a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.lecture.repository.DiscussionForumRepository
import textutil.nullToEmpty
import textutil.rawText
import app.ui.util.stripMarkup
import pelvito.AttachmentUiModel

class DiscussionForumFragmentViewModel(
    private val discussionListRepository: DiscussionForumRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    // Course read from the screen arguments; null until readArguments runs.
    private var courseItem: CourseItem? = null

    /**
     * Starts in a loading state, so the first screen state shows progress before any request
     * finishes.
     */
    private val state = MutableStateFlow(DiscussionUiState(isLoading = true))

    // Last list mapped from the repository response.
    private var discussionLists: MutableList<DiscussionEditModel> = mutableListOf()

    /**
     * Set with postValue from coroutines, so observers receive the value on the main thread; the
     * value is null when a successful response carries no data.
     */
    private val openDocumentUrlMutable = J_2<String?>()
    private val downloadUrlMutable = J_2<String?>()
    val openDocumentUrl: LiveData<String?> get() = openDocumentUrlMutable
    val downloadUrl: LiveData<String?> get() = downloadUrlMutable

    // Passed on to the chat screen; null when no arguments were given.
    private var isInstitutionCalendar: Boolean? = false

    /**
     * SharingStarted.Eagerly starts collecting at once, and the initial value is mapped from the
     * current state, so collectors always get a screen state without waiting.
     */
    val uiStateFlow: StateFlow<DiscussionScreenState> = state
        .map { it.toScreenState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toScreenState())

    /**
     * Keeps one entry per input, so the output has the same length; a null attachment becomes a
     * model whose id, name and url are all null.
     */
    private fun buildAttachmentUiList(attachments: List<DiscussionAttachments?>): MutableList<AttachmentUiModel> =
        attachments.map { attachment ->
            AttachmentUiModel(
                id = attachment?.id, name = attachment?.name, url = attachment?.url
            )
        }.toMutableList()

    /**
     * Returns an empty list when the response or its discussion list is null. Reply counts are
     * matched by discussion id, so a discussion with no matching count entry shows 0 answers and 0
     * responses.
     */
    private fun buildDiscussionUiLists(
        discussionData: GetDiscussionLists?,
        totalCountDiscussionData: List<TotalCountDiscussionData?>?
    ): MutableList<DiscussionEditModel> =
        discussionData?.discussionLists?.map { discussionList ->
            val replyCount = totalCountDiscussionData?.find { it?.discussionId == discussionList?.id }
            // For example, likes of three user ids that include the stored student id give liked =
            // 3 and isLiked = true; null or empty likes give 0 and false. Only an empty updatedAt
            // falls back to createdAt, so a null updatedAt leaves date null.
            DiscussionEditModel(
                id = discussionList?.id,
                discussionId = discussionList?.id,
                attachments = buildAttachmentUiList(discussionList?.attachments ?: emptyList()),
                author = AuthorUiDetails(
                    discussionList?.author?.id,
                    discussionList?.author?.userId,
                    AuthorUiName(
                        discussionList?.author?.authorName?.first ?: "",
                        discussionList?.author?.authorName?.last ?: "",
                        discussionList?.author?.authorName?.middle ?: "",
                        discussionList?.author?.authorName?.family ?: ""
                    )
                ),
                name = discussionList?.channelId,
                // An empty update time falls back to the creation time.
                date = if (discussionList?.updatedAt?.isEmpty() == true) discussionList?.createdAt
                else discussionList?.updatedAt,
                description = discussionList?.description?.stripMarkup().orEmpty(),
                topic = nullToEmpty(discussionList?.title),
                attachment = nullToEmpty(discussionList?.topics),
                availableDate = discussionList?.updatedAt,
                liked = discussionList?.likes?.takeIf { it.isNotEmpty() }?.size ?: 0,
                answered = replyCount?.totalReplyCount ?: 0,
                its = replyCount?.totalRespondCount ?: 0,
                isLiked = discussionList?.likes?.find { it == preferenceManager.studentId } != null
            )
        }?.toMutableList() ?: mutableListOf()

    /**
     * Without a course, no request is made: the list is replaced with an empty one and loading
     * ends, with no error shown.
     */
    private fun getDiscussionLists() {
        viewModelScope.launch {
            val course = getStudentCourseItem()
            val response = if (course != null) discussionListRepository.getDiscussionForumList(course) else null
            val data = response?.data
            discussionLists = buildDiscussionUiLists(data, data?.totalCountData)
            state.update { it.copy(isLoading = false, discussionLists = discussionLists) }
        }
    }

    /**
     * Clears the loading flag before the message is handed to the base class, so the error is not
     * shown over a spinner.
     */
    private fun emitError(message: String) {
        state.update { it.copy(isLoading = false) }
        postStringType(message.rawText())
    }

    fun getStudentCourseItem(): CourseItem? = courseItem

    /**
     * The fresh timestamp makes each selection a new state value even when the same discussion is
     * picked twice, since StateFlow drops values equal to the current one.
     */
    fun selectDiscussion(discussionUiLists: DiscussionEditModel) {
        state.update {
            it.copy(
                selectedDiscussion = discussionUiLists, timestamp = System.currentTimeMillis()
            )
        }
    }

    /**
     * Both paths end by clearing loading; on failure, emitError has already done so, and the
     * timestamp forces a new emission.
     */
    fun onDocumentOpenClicked(discussionId: String, attachmentId: String) {
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = discussionListRepository.onViewAttachment(discussionId, attachmentId)
            if (response != null && response.status == true) {
                openDocumentUrlMutable.postValue(
                    response.data
                )
            } else {
                emitError(nullToEmpty(response?.message))
            }
            state.update { it.copy(isLoading = false, timestamp = System.currentTimeMillis()) }
        }
    }

    /**
     * Unlike opening a document, a failed download shows no message and only ends loading.
     */
    fun onDownloadDocument(discussionId: String, attachmentId: String) {
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val response = discussionListRepository.onViewAttachment(discussionId, attachmentId)
            if (response != null && response.status == true) {
                downloadUrlMutable.postValue(response.data)
            }
            state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * The flag is flipped on the caller's own object first, so the UI changes immediately. On
     * failure it is flipped back and the error shown; on success the whole list is reloaded from
     * the server.
     */
    fun onLikeReplies(discussionLists: DiscussionEditModel?) {
        discussionLists?.isLiked = !(discussionLists?.isLiked.orDefault())
        viewModelScope.launch {
            val response = discussionListRepository.onLikeDiscussions(discussionLists!!.id.orEmpty())
            if (response != null && response.status == true) {
                getDiscussionLists()
                state.update { it.copy(timestamp = System.currentTimeMillis()) }
            } else {
                discussionLists?.isLiked = !(discussionLists?.isLiked.orDefault())
                emitError(nullToEmpty(response?.message))
            }
        }
    }

    /**
     * The whole model goes to the chat screen as a JSON string, together with the
     * institution-calendar flag.
     */
    fun openDiscussionChat(discussionUiLists: DiscussionEditModel) {
        val bundle = Bundle()
        bundle.putString("key_is_discussion_edit_list", Gson().toJson(discussionUiLists))
        bundle.putBoolean(
            "key_is_institution_calender_list", isInstitutionCalendar.orDefault()
        )
        navigate(
            ActivityNavigation(
                DiscussionForumChatActivity::class.java,
                false,
                ActivityNavigationOptions().apply { extras = bundle }
            )
        )
    }

    /**
     * Reuses the stored course and does not set loading first, so the current list stays visible
     * until the reload replaces it.
     */
    fun refresh() {
        getDiscussionLists()
    }

    /**
     * Missing extras or a missing course key leave courseItem null, which makes the load return an
     * empty list. Bundle.getBoolean returns false for a missing key, and null extras give null.
     */
    fun readArguments(extras: Bundle?) {
        courseItem = extras?.getString("key_course_item")?.let {
            Gson().fromJson<CourseItem>(it, object : a_2<CourseItem?>() {}.type)
        }
        isInstitutionCalendar = extras?.getBoolean("key_is_institution_calender_list")
        state.update { it.copy(isLoading = true) }
        getDiscussionLists()
    }
}
