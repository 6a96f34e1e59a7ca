/*
 * Backs a chat channel screen. It loads the members of the channel held in LivenessSessionState,
 * turns attachment, document, quiz and mention requests into repository calls, and navigates to
 * quiz, group info and document screens. Each request enters through a private MutableLiveData
 * input set by a public method. coMap then runs the matching suspend repository call on
 * viewModelScope and posts its result to a public LiveData. LivenessSessionState.chatChannel must
 * already hold a channel with a type and id when the view model is built, because init reads them,
 * and its extra data feeds the attachment and mention requests.
 */
package app.chat.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.model.LivenessSessionState
import app.lecture.repository.ActivitiesRepository
import app.lecture.repository.DocumentRepository
import app.lecture.repository.SessionListRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.urlEncode
import com.zalvario.module.core.ui.help.HelpActivity
import app.ui.util.DateUtils2 as DateUtils

import com.zalvario.module.core.data.model.activities.quizlist.AllQuizListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessRequest
import com.zalvario.module.lecture.data.model.ChatAttachmentAccessResponse
import com.zalvario.module.lecture.ui.chat.groupinfo.GroupChatInfoActivity
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSessionResponse
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChatListViewModel(
    private val sessionListRepository: SessionListRepository,
    private val preferenceManager: AppPreferences,
    private val documentRepository: DocumentRepository,
    private val activitiesRepository: ActivitiesRepository
) : BaseViewModel() {
    /**
     * Receives only the latest page of members returned, while memberList collects every page that
     * has arrived so far.
     */
    private val _members = MutableLiveData<List<Member>>()
    private val attachmentAccessInput =
        MutableLiveData<Pair<Message?, ChatAttachmentAccessRequest>>()
    private var documentIdInput = MutableLiveData<String>()
    private val activityIdInput = MutableLiveData<String>()
    private val mentionSessionTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Accumulates all loaded member pages; isCurrentUserBanned scans this list rather than the
     * LiveData.
     */
    val memberList = ArrayList<Member>()
    /**
     * Sorts members by the created_at field, descending, for every page query.
     */
    private var memberSort: QuerySorter<Member> =
        QuerySortByField.descByName("created_at")
    /**
     * Keeps the originating message beside the response so an observer can tell which message the
     * access result belongs to.
     */
    val attachmentAccess: LiveData<Pair<Message?, ChatAttachmentAccessResponse>>
    val document: LiveData<SingleDocumentResponse>
    val quizList: LiveData<AllQuizListResponse>
    val mentionSession: LiveData<MentionSessionResponse>
    val getSessionRepository: AppPreferences
        get() = preferenceManager

    init {
        // Starts member loading before the LiveData fields are assigned; it needs only the shared
        // channel, not these fields.
        fetchChannelMembers()
        attachmentAccess = attachmentAccessInput.coMap { (message, request) ->
            message to sessionListRepository.checkChatAttachmentAccess(request)
        }

        document = documentIdInput.coMap { id ->
            documentRepository.getSingleDocumentDetail(id)
        }
        quizList = activityIdInput.coMap { input ->
            activitiesRepository.getQuestionList(input)
        }
        // Reads the channel's extra data each time the trigger fires, not at construction, so a
        // channel replaced later is used. rotation_count arrives as a Double, so 2.0 becomes 2
        // here.
        mentionSession = mentionSessionTrigger.coMap {
            val value = LivenessSessionState.chatChannel?.extraData
            sessionListRepository.fetchSessionsForChat(
                courseId = value?.get("_course_id") as String?,
                programId = value?.get("_program_id") as String?,
                yearNo = value?.get("year") as String?,
                levelNo = value?.get("level") as String?,
                mergedStatus = false,
                rotation = value?.get("rotation") as String?,
                term = value?.get("term") as String?,
                rotationCount = (value?.get("rotation_count") as Double?)?.toInt()
            )
        }
    }

    // Runs block for every value of the source on viewModelScope, cancelling a still running job first
    private inline fun <X, Y> LiveData<X>.coMap(
        startNull: Boolean = true,
        crossinline block: suspend CoroutineScope.(X) -> Y
    ): LiveData<Y> {
        // The returned MediatorLiveData only emits once a launched job finishes, so it stays empty
        // until its input is first set.
        val result = MediatorLiveData<Y>()
        try {
            var job: Job? = null
            result.addSource(this) { input ->
                try {
                    // Marks shared state as busy with a start time for each new input. This is
                    // cleared after block returns, or when an exception is caught here.
                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils.getCurrentDate()
                    // Cancelling the earlier job means only the newest input posts a result. For
                    // example, setDocumentId("a") followed quickly by setDocumentId("b") posts
                    // only b's document.
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    // Every caller in this class uses the default startNull of true, so null
                    // inputs still launch block.
                    if (startNull || input != null) {
                        job = viewModelScope.launch {
                            val value = block(input)
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                            // Skips posting when the job was cancelled after block returned, so a
                            // stale result never overwrites a newer one.
                            if (isActive) {
                                result.postValue(value)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", e)
        }
        return result
    }

    private fun fetchChannelMembers() {
        val chatClient = ChatClient.instance()
        val query = chatClient
            .channel(LivenessSessionState.chatChannel?.type!!, LivenessSessionState.chatChannel?.id!!)

        Log.e("selectedChannel","type:"+LivenessSessionState.chatChannel?.type)
        Log.e("selectedChannel","id:"+LivenessSessionState.chatChannel?.id)
        // A missing or zero member count gives a first query with limit 0, and the paging loop
        // below does not run.
        val memberCount: Int = LivenessSessionState.chatChannel?.memberCount?:0
        val limit = if (memberCount > 300) 300 else memberCount
        query.queryMembers(
            offset = 0, limit, Filters.neutral(), memberSort, emptyList()
        )
            .enqueue { result ->
                if (result.isSuccess) {
                    val data = result.data()
                     memberList.addAll(data)
                    _members.value = data
                } else {
                    Log.e(
                        "queryMembers",
                        String.format("There was an error %s", result.error()),
                        result.error().cause
                    )
                }

            }

        // Remaining members are requested in pages of at most 300
        var offset = 300
        // Worked example with 750 members. The first call covers 0 to 299. The loop then requests
        // offset 300 with size 300, then offset 600 with size 150, and stops when offset reaches
        // 750. All pages are enqueued at once, not one after another.
        var remaining = memberCount - 300
        while (remaining > 0) {
            val pageSize = if (remaining > 300) 300 else remaining
            query.queryMembers(offset, pageSize, Filters.neutral(), memberSort, emptyList())
                .enqueue { result ->
                    if (result.isSuccess) {
                        val data = result.data()
                        memberList.addAll(data)
                        // Each page replaces the _members value instead of adding to it.
                        _members.value = data
                    }
                }
            offset += pageSize
            remaining = memberCount - offset
        }

    }

    fun requestAttachmentAccess(message: Message?) {
        val messageExtraData = message?.extraData
        val chatExtraData = LivenessSessionState.chatChannel?.extraData
        // An empty studentGroupName is sent as null. rotation_count is converted from Double to
        // text, so 2.0 is sent as "2.0". The calendar comes from preferences, not from the
        // channel.
        attachmentAccessInput.value = message to ChatAttachmentAccessRequest(
            "student",
            (chatExtraData?.get("_course_id") )as String?,
            (messageExtraData?.get("studentGroupName") as String?).takeUnless { value ->
                TextUtils.isEmpty(
                    value
                )
            },
            (chatExtraData?.get("year")) as String?, (chatExtraData?.get("level"))as String?, (chatExtraData?.get("term"))as String?,
            (chatExtraData?.get("rotation"))as String?,
            (chatExtraData?.get("rotation_count") as Double?)?.toString(),
            (chatExtraData?.get("_program_id"))as String?,
            preferenceManager.getInstitutionCalendar(),
            (messageExtraData?.get("activityId") )as String?,
            (messageExtraData?.get("documentId"))as String?
        )
    }

    /**
     * Fires the trigger, which re-runs the session fetch with the channel's current extra data.
     */
    fun refreshMentionSession() = mentionSessionTrigger.emitSignal()

    /**
     * A null id still reaches the quiz repository call, because coMap launches for null inputs.
     */
    fun setActivityId(activityId: String?) {
        activityIdInput.value = activityId
    }

    val members: LiveData<List<Member>> = _members

    fun setDocumentId(documentId: String?) {
        documentIdInput.value = documentId
    }

    val isCurrentUserBanned: Boolean
        get() {
            // Becomes true only if some loaded member matches the stored student id and is banned.
            // Members on pages not yet returned are not counted.
            var isBanned = false
            memberList.forEach { member: Member ->
                if (this.preferenceManager.getStudentId() == member.user.id && member.banned) {
                    isBanned = member.banned
                }
            }
            return isBanned
        }

    fun openQuiz(
        activityId: String?,
        isNewActivity: Boolean?,
        isCompleted: Boolean?,
        quizType: String?,
        programId: String?
    ) {
        // New activities open ViewResultActivity when completed and NewActivityActivity otherwise.
        // Any other activity opens RunQuizActivity.
        navigate(
            ActivityNavigation(
                if (isNewActivity == true) {
                    // Null flags count as false. A new activity with a null isCompleted opens
                    // NewActivityActivity, and a null isNewActivity opens RunQuizActivity.
                    if (isCompleted == true) ViewResultActivity::class.java else NewActivityActivity::class.java
                } else {
                    RunQuizActivity::class.java
                },
                finish = false,
                options = ActivityNavigationOptions(
                    extras = Bundle().apply {
                        putString("key activity item", activityId)
                        putString("key_activity_type", quizType)
                        putString("key_program_id", programId)
                    })
            )
        )
    }

    fun openGroupInfo(selectedChannel: Channel?) {
        // A null channel returns without changing shared state or navigating.
        selectedChannel?:return
        // Replaces the shared channel that this view model's mention and attachment requests read
        // afterwards.
        LivenessSessionState.chatChannel=selectedChannel
        navigate(
            ActivityNavigation(
                GroupChatInfoActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    /** PDF and video files open in the institute's document viewer. */
    fun openDocument(url: String?) {
        // Builds the viewer address from the stored pdfUrl prefix plus "auth/viewer?url=" and the
        // trimmed, encoded file url. For example, " a.pdf " is trimmed to "a.pdf" before encoding.
        val bundle = Bundle().apply { putString("extra.url", preferenceManager.pdfUrl + "auth/viewer?url=" + url?.trim()?.urlEncode()) }
        navigate(ActivityNavigation(HelpActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
    }
}
