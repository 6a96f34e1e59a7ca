/*
 * Loads the first page of notifications, marks them read, and turns taps on notifications into
 * activity navigation. Private mutable state holds the loading status and the list, and it is
 * mapped into an eagerly shared read-only flow for the UI. On creation, one coroutine runs the
 * fetch and then the read request in sequence, so the read call starts only after the fetch has
 * finished. A tap picks a target screen from the notification type and passes identifiers as
 * Bundle extras, some of them as Gson JSON strings. Messages and navigation go through the base
 * class's postStringType and navigate.
 */
package notifications

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationItem
import com.zalvario.elmeno.student.ui.assignmentmodule.velnenor.AssignmentsActivity
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat.DiscussionForumChatActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.google.gson.Gson
import velritec.DiscussionEditModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.data.repository.NotificationRepository
import app.ui.util.UiText
import app.ui.util.orDefault
import app.ui.util.rawText

class NotificationsViewModel(
    private val  notificationRepository:NotificationRepository
) : BaseViewModel() {

    /**
     * Starts with isLoading = true, overriding the data class default of false, so the first UI
     * state shows loading before any network call returns.
     */
    private val mutableState =
        MutableStateFlow(NotificationViewModelState(isLoading = true))

    /**
     * Eager sharing starts collecting at once in viewModelScope. The initial value is built from
     * the current mutable state, so the UI state holds loading and an empty list before the first
     * mapped emission.
     */
    val uiState = mutableState
        .map { it.toUiState() }
        .stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value.toUiState()
        )

    init {
        viewModelScope.launch {
            // The fetch completes before the read call starts. If fetchNotifications throws,
            // readNotifications is never reached.
            fetchNotifications()
            readNotifications()
        }
    }

    private suspend fun fetchNotifications(){
        // Only page 1 is requested; no other page is asked for here.
        val response = notificationRepository.getNotifications(1)
        response?.let {
            // A list is stored only when status is true and the data holds at least one item. A
            // null response, a false or null status, or an empty list all fall through to the code
            // below.
            if (it.status == true && !it.data.isNullOrEmpty()) {
                mutableState.update { state ->
                    state.copy(isLoading = false, notificationList = it.data)
                }
                return
            }
        }
        // Reached for every failed or empty result. Even a successful response with no items
        // clears loading and posts its message, and the list already in state stays in place.
        mutableState.update { state -> state.copy(isLoading = false) }
        showMessage(response?.message.orDefault().rawText())
    }

    /**
     * The flags and the discussion id go in as separate extras, while title and description travel
     * as one JSON string built by Gson from the DiscussionEditModel.
     */
    private fun openDiscussion(discussionId: String?, discussionUiLists: DiscussionEditModel) {
        val bundle = Bundle().apply {
            putBoolean("key.notification.discussion", true)
            putBoolean("key_is_discuss_forum", true)
            putString("key_is_discussion_discussion_id", discussionId)
            putBoolean("key_is_institution_calender_list", true)
            putString(
                "key_is_discussion_edit_list",
                Gson().toJson(discussionUiLists)
            )
        }
        val options = ActivityNavigationOptions().apply { extras = bundle }
        navigate(ActivityNavigation(DiscussionForumChatActivity::class.java, false, options))
    }

    private suspend fun readNotifications(){
        val response = notificationRepository.makeNotificationRead()
        // Only an explicit false status produces a message; a null response or a null status is
        // ignored silently.
        if (response?.status == false) {
            showMessage(response.message.orDefault().rawText())
        }
    }

    /**
     * Forwards to the base class's postStringType, and every user-visible message in this class
     * passes through here.
     */
    private fun showMessage(message: UiText) {
        postStringType(message)
    }

    /**
     * Copies the schedule fields into a SessionBundle; with a null schedule, every field is null
     * and mergeStatus falls back to false. The bundle is sent as JSON under "session_item", the
     * same key the default tap branch uses.
     */
    fun openSession(currentSchedule: ScheduleItem?) {
        val sessionBundle = SessionBundle(
            sessionId = currentSchedule?.session?.sessionId,
            courseId = currentSchedule?.courseId,
            instCalendarId = currentSchedule?.instCalendarId,
            programId = currentSchedule?.programId,
            yearNo = currentSchedule?.yearNo,
            scheduleId = currentSchedule?.scheduleId,
            levelNo = currentSchedule?.levelNo,
            type = currentSchedule?.type,
            mergeStatus = currentSchedule?.mergeStatus ?: false,
            rotation = currentSchedule?.rotation,
            term = currentSchedule?.term,
            rotationCount = currentSchedule?.rotationCount
        )
        val bundle = Bundle()
        bundle.putString("session_item", Gson().toJson(sessionBundle))
        val options = ActivityNavigationOptions().apply { extras = bundle }
        navigate(ActivityNavigation(SessionDetailActivity::class.java, false, options))
    }

    fun onNotificationClicked(data: NotificationItem?){
        // Any exception thrown while building extras or navigating is caught and printed, so a
        // malformed notification does not propagate an error out of the tap handler.
        try {
        if (data?.notificationType == "assignment") {
            val bundle = Bundle().apply {
                putString("key_assignment_id", data.assignmentId)
                putString("key_course_item_id", data.courseId)
                putString("key_program_id", data.programId)
            }
            val options = ActivityNavigationOptions().apply { extras = bundle }
            navigate(ActivityNavigation(AssignmentsActivity::class.java, false, options))
        } else if (data?.notificationType == "discussion") {
            // Title and description pass through orDefault before being put into the model that
            // openDiscussion serializes.
            val ltitle = data.title.orDefault()
            val description = data.description.orDefault()
            val discussionModel = DiscussionEditModel(
                description = description,
                title = ltitle
            )
            openDiscussion(data.discussionId, discussionModel)
        } else if ("activity_schedule" == data?.notificationType) {
            // Schedule notifications open RecentActivitiesActivity with no extras.
            val options = ActivityNavigationOptions()
            navigate(ActivityNavigation(RecentActivitiesActivity::class.java, false, options))
        } else if ("activity_start" == data?.notificationType
            || "activity_end" == data?.notificationType
        ) {

            val bundle = Bundle().apply {
                putString("key activity item", data.activityId)
                putString("key_activity_type", data.quizType)
                putString("key_program_id", data.programId)
                // Uses only the text before the first newline as the activity name, so "Quiz
                // 1\nDue Friday" gives "Quiz 1". A null description gives null.
                putString("key_activity_name", data.description?.split('\n')?.get(0))
            }

            // Only true counts as a new activity. A start notification then opens
            // RecentActivitiesActivity and an end notification opens ViewResultActivity, both with
            // the same extras. False or null opens RunQuizActivity for either type.
            if (data.isNewActivity == true) {
                if ("activity_start" == data.notificationType) {
                    val options = ActivityNavigationOptions().apply { extras = bundle }
                    navigate(ActivityNavigation(RecentActivitiesActivity::class.java, false, options))
                } else {

                    val options = ActivityNavigationOptions().apply { extras = bundle }
                    navigate(ActivityNavigation(ViewResultActivity::class.java, false, options))
                }
            } else {
                val options = ActivityNavigationOptions().apply { extras = bundle }
                navigate(ActivityNavigation(RunQuizActivity::class.java, false, options))

            }

        } else {
            // Catches every other type, including a null item or a null type; those yield a
            // SessionBundle of null fields with mergeStatus false.
            val sessionBundle = SessionBundle(
                sessionId = data?.sessionId,
                courseId = data?.courseId,
                instCalendarId = data?.institutionCalendarId,
                programId = data?.programId,
                yearNo = data?.yearNo,
                scheduleId = data?.scheduleId,
                levelNo = data?.levelNo,
                type = data?.sessionType,
                mergeStatus = data?.mergeStatus ?: false,
                rotation = data?.rotation,
                term = data?.term,
                rotationCount = data?.rotationCount,
                activityId = data?.activityId,
                false
            )
            val bundle = Bundle()
            bundle.putString("session_item", Gson().toJson(sessionBundle))
            val options = ActivityNavigationOptions().apply { extras = bundle }
            navigate(ActivityNavigation(SessionDetailActivity::class.java, false, options))
        }
    }catch (e:Exception){
         e.printStackTrace()
    }
    }

    /**
     * Internal state of the view model, which reaches the UI only through toUiState; that method
     * copies both fields one to one.
     */
    data class NotificationViewModelState(
        val isLoading: Boolean? = false,
        val notificationList:ArrayList<NotificationItem> = arrayListOf()
    ){
        fun toUiState() = NotificationUiState(isLoading,notificationList)
    }
}
