/*
 * Backs the student dashboard screen in three ways: it turns trigger LiveData into repository
 * calls, maps incoming intents and notification payloads to screens, and clears or keeps
 * preferences on sign-out. Four MediatorLiveData pipelines each listen to their own trigger: user,
 * logout response, warnings and warning acknowledgement. On each trigger a pipeline cancels any
 * load still running, launches a new coroutine in viewModelScope, and posts the result only if
 * that coroutine was not cancelled. The two warning pipelines share warningItems and
 * groupedWarnings: a load fills both, and an acknowledgement changes one item and regroups. A
 * pipeline runs only while its exposed LiveData is observed, and the token listener registered at
 * construction is removed in onCleared.
 */
package app.warning.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ids2.ResourceIds
import app.common.types.BlankAnswer
import app.common.types.Language
import app.data.model.LivenessSessionState
import app.data.repository.DashboardRepository
import app.events.TokenRefreshHolder
import app.events.TokenRefreshListener
import app.leave.model.WarningLevelGroup
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.util.DateUtils2
import app.ui.util.emptyText
import app.ui.util.nullToEmpty
import app.user.UserDataSource
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import velritec.DiscussionEditModel
import livedata.emitSignal
import app.ui.isFalse
import app.ui.isTrue
import app.ui.toJson2
import com.zalvario.elmeno.student.ui.announcement.AnnouncementActivity
import com.zalvario.elmeno.student.ui.assignmentmodule.velnenor.AssignmentsActivity
import com.zalvario.elmeno.student.ui.disciplinaryremarks.DisciplinaryRemarksActivity
import com.zalvario.elmeno.student.ui.lms.LeaveManagementWarningActivity
import com.zalvario.elmeno.student.ui.newcalendar.NewCalendarActivity
import com.zalvario.elmeno.student.ui.notifications.NotificationsActivity
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.elmeno.student.ui.recentdocuments.RecentDocumentsActivity
import com.zalvario.elmeno.student.ui.splash.SplashActivity
import com.zalvario.elmeno.student.ui.troubleshoot.TroubleshootActivity
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.core.data.NameModel
import com.zalvario.module.core.data.db.entity.User
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.appupdate.AppUpdateDetails
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.faceResponse.FaceDataModel
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat.DiscussionForumChatActivity
import com.zalvario.module.lecture.ui.dormeVia.DormeViaActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz.NewActivityActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import chat.ChatInitializer
import io.getstream.chat.android.client.ChatClient as b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Implements TokenRefreshListener so the token holder can call onTokenRefreshed; the registration
 * happens in init and is undone in onCleared.
 */
class DashboardViewModel(
        private val dashboardRepo: DashboardRepository,
        private val userDao: UserDataSource,
        private val preferenceManager: AppPreferences,
        private val authPreferenceManager: AuthPreferences,
        private val tokenFailureConfig: TokenRefreshHolder,
        private val chatInitializer: ChatInitializer
) : BaseViewModel(), TokenRefreshListener {

    /**
     * Every signal emitted here, by refreshAnnouncements or onTokenRefreshed, starts the logout
     * request in apiResponseLive.
     */
    private val refreshTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Emitted by refreshUser; drives the user load in userLive.
     */
    private val userTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Holds the int read from a notification intent's notification_id extra and is exposed through
     * getNotificationCount.
     */
    private val notificationCount = MutableLiveData<Int>()
    /**
     * Drives warningsLoaded; a signal is emitted once at construction when the stored LMS version
     * is V2.
     */
    private val warningTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Carries the id of the warning to acknowledge into attendanceResult; selectWarning sets it.
     */
    private val warningIdTrigger = MutableLiveData<String>()
    /**
     * Written from a background coroutine in downloadUserImage, hence postValue there; read only
     * through loading.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = loadingState

    /**
     * Set by setTokenExpired or onTokenRefreshed and read in signOut, where it becomes the
     * key_is_sign_out_from_token_expire extra.
     */
    private var tokenExpired = false
    private var userNameModel: NameModel? = null
    private var userId: String? = emptyText()
    /**
     * Raw warnings from the last load; attendanceResult flips acknowledge on one of these objects
     * in place and regroups from this list.
     */
    private var warningItems: List<StudentWarningItem>? = mutableListOf()
    /**
     * Result of filterWarnings over warningItems; setGroupedWarnings can replace it until the next
     * load or acknowledgement recomputes it.
     */
    private var groupedWarnings: List<WarningLevelGroup>? = mutableListOf()
    private var selectedWarning: StudentWarningItem? = null

    /**
     * Kotlin runs this block before the property initializers written below it, so the warning
     * signal is stored in warningTrigger before warningsLoaded adds it as a source; the mediator
     * still receives that stored value once it gains an active observer.
     */
    init {
        tokenFailureConfig.setListener(this)
        // ignoreCase is false, so only the exact text V2 enables the dashboard warning load.
        if (preferenceManager.getLmsVersion().equals("V2", false)) {
            emitSignal(warningTrigger)
            Log.e("warningDataLD", "msg: " + (authPreferenceManager.accessToken != null))
            Log.e("warningDataLD", "msg: " + preferenceManager.getRefreshTokenExpiry())
        }
        Log.e("names", preferenceManager.getUserId().toString())
    }

    /**
     * Identity map that exposes notificationCount as read-only LiveData.
     */
    private val notificationCountLive: LiveData<Int> = notificationCount.map {
        it
    }

    // Every trigger value cancels the running load and starts a new one;
    // the result is posted only while the launched coroutine is still active.
    private val userLive: LiveData<User> = MediatorLiveData<User>().also { mediator ->
        try {
            // One job reference per pipeline, captured by the source observer, lets a later
            // trigger cancel the earlier load.
            var job: Job? = null
            mediator.addSource(userTrigger) {
                try {
                    // The liveness flag is raised and a start time stamped before the load and
                    // both are reset after it; the catch blocks reset them as well when scheduling
                    // the load throws.
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {
                        val user = dashboardRepo.getCurrentUser()
                        // Caches the user's name, and the email in userId, for this view model.
                        userNameModel = user?.name
                        userId = user?.email
                        // Connects chat only when the chat feature flag is on and isReady does not
                        // report true, so an already ready client is not connected again.
                        if (chatInitializer.isReady().isFalse() && preferenceManager.isChatFeature) {
                            chatInitializer.connect()
                        }
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) mediator.postValue(user)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap", "coMap: ", e)
        }
    }

    /**
     * Each refreshTrigger value calls dashboardRepo.logout. When the chat client reports ready,
     * the coroutine waits for its disconnect to finish before posting the logout response.
     */
    private val apiResponseLive: LiveData<ApiResponse> = MediatorLiveData<ApiResponse>().also { mediator ->
        try {
            var job: Job? = null
            mediator.addSource(refreshTrigger) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {
                        val response = dashboardRepo.logout()
                        if (chatInitializer.isReady().isTrue())
                            b_2.instance().disconnect(true).await()
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) mediator.postValue(response)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap", "coMap: ", e)
        }
    }

    /**
     * Posts true when at least one warning group survives filterWarnings, and false when the
     * response, its data or the filtered list is null or empty; the groups themselves are read
     * through getGroupedWarnings.
     */
    private val warningsLoaded: LiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        try {
            var job: Job? = null
            mediator.addSource(warningTrigger) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {
                        val response = dashboardRepo.getCourseWarning(
                                institutionCalendarId = preferenceManager.getInstitutionCalendar().orEmpty(),
                                isDashboard = true
                        )
                        // A null response or missing data leaves warningItems null, and
                        // filterWarnings then returns null as well.
                        warningItems = response?.data?.studentWarningData
                        groupedWarnings = filterWarnings((warningItems))
                        val result = !groupedWarnings.isNullOrEmpty()
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) mediator.postValue(result)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap", "coMap: ", e)
        }
    }

    /**
     * Acknowledges one warning on the server and, on success, updates local state so that the
     * acknowledged warning drops out of groupedWarnings.
     */
    private val attendanceResult: LiveData<MarkAttendanceResponseModel> =
            MediatorLiveData<MarkAttendanceResponseModel>().also { mediator ->
                try {
                    var job: Job? = null
                    mediator.addSource(warningIdTrigger) { warningId ->
                        try {
                            LivenessSessionState.setLivenessPassed(true)
                            LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                            if (job?.isActive == true) job?.cancel()
                            job = viewModelScope.launch {
                                val response = dashboardRepo.putStudentAcknowledge(warningId)
                                // Success is recognised only by the exact message DATA_UPDATE,
                                // because ignoreCase is false. Any other message, or a null
                                // response, leaves local warnings unchanged but is still posted.
                                if (response?.message.equals("DATA_UPDATE", false)) {

                                    // Example: groups L1 = [A, C] and L2 = [B]. Acknowledging A
                                    // regroups to L1 = [C] and L2 = [B], and acknowledging B
                                    // afterwards removes the L2 group, since acknowledged items
                                    // fail the filter.
                                    warningItems?.find { it.id == warningId }?.acknowledge = true
                                    groupedWarnings = filterWarnings((warningItems))
                                }
                                LivenessSessionState.setLivenessPassed(false)
                                LivenessSessionState.setStartTime(null)
                                if (isActive) mediator.postValue(response)
                            }
                        } catch (e: Exception) {
                            LivenessSessionState.setLivenessPassed(false)
                            LivenessSessionState.setStartTime(null)
                            Log.e("CoMap", "coMap: ", e)
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }

    /**
     * Reads the whole resource at the URL on the IO dispatcher. A null or empty URL gives null,
     * and so does any exception while connecting or reading.
     */
    private suspend fun getByteArrayFromUrl(url: String?): ByteArray? {
        return try {
            withContext(Dispatchers.IO) {
                if (url.isNullOrEmpty().not()) {
                    URL(url!!).readBytes()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Keeps warnings that are mandatory, unacknowledged (false or null) and flagged for the
     * dashboard. Survivors are grouped by warningName in order of first appearance, and each group
     * takes its colour code from its first item. Only the first group gets showMore set to true.
     * Example: A(L1), B(L2), C(L1) gives [L1: A, C] with showMore true, then [L2: B]. A null input
     * yields null and an empty one an empty list.
     */
    private fun filterWarnings(courseList: List<StudentWarningItem>?) = if (preferenceManager.isLoginWarning()){
        courseList?.filter {
            it.markItMandatory == true
                    &&( it.acknowledge == false || it.acknowledge == null)
                    && it.dashboardShown == true
        }?.groupBy { it.warningName }?.map { (n, m) ->
            WarningLevelGroup(n, false, m, m.firstOrNull { it.warningName == n }?.colorCode)
        }
    }else{
        // When isLoginWarning is false, the same rules apply plus isActiveCourse == true, so a
        // null isActiveCourse is excluded.
        courseList?.filter {
            it.isActiveCourse == true
                    && it.markItMandatory == true
                    &&( it.acknowledge == false || it.acknowledge == null)
                    && it.dashboardShown == true
        }?.groupBy { it.warningName }?.map { (n, m) ->
            WarningLevelGroup(n, false, m, m.firstOrNull { it.warningName == n }?.colorCode)
        }
    }?.onEachIndexed { index, warningLevelGroup ->
        if (index == 0) warningLevelGroup.showMore = true
    }

    /**
     * Extras are checked in a fixed order, so an intent with both the courses and calendar keys
     * opens courses. With none of the three keys, the else branch returns before navigate; it
     * first handles the notification payload when notification_id is present.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        navigate(
                when {
                    intent.hasExtra("key_is_navigate_courses") -> ActivityNavigation(
                            CoursesActivity::class.java,
                            false,
                            ActivityNavigationOptions()
                    )
                    intent.hasExtra("key_is_navigate_calendar") -> ActivityNavigation(
                            NewCalendarActivity::class.java,
                            false,
                            ActivityNavigationOptions()
                    )
                    intent.hasExtra("key_is_navigate_documents") -> ActivityNavigation(
                            RecentDocumentsActivity::class.java,
                            false,
                            ActivityNavigationOptions()
                    )
                    else -> {
                        if (intent.hasExtra("notification_id")) {
                            val extras = intent.extras
                            // hasExtra was checked first, so the key is present when read; the
                            // value feeds getNotificationCount.
                            notificationCount.value = extras?.getInt("notification_id")
                            handleNotificationIntent(intent)
                        }
                        return
                    }
                }
        )
    }

    fun openAnnouncements() = navigate(
            ActivityNavigation(
                    AnnouncementActivity::class.java,
                    false,
                    ActivityNavigationOptions()
            )
    )

    /**
     * The tutorial page path is appended straight onto the stored PDF base URL, with no separator
     * inserted between them.
     */
    fun openVideoTutorial(title: String) = navigate(
            ActivityNavigation(
                    HelpActivity::class.java,
                    false,
                    ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putString(
                                    "extra.url",
                                    "${preferenceManager.getPdfUrl()}VideoTutorials/app.html?type=student"
                            )
                            putString("extra.title", title)
                        }
                    }
            )
    )

    /**
     * Builds a SessionBundle from the schedule, falling back to the stored institution calendar
     * and to mergeStatus false. A null schedule still navigates, with every other field null. The
     * bundle travels as JSON under session_item, the key that handleNotificationIntent also reads.
     */
    fun openSchedule(currentSchedule: ScheduleItem?) {
        val session = SessionBundle(
                sessionId = currentSchedule?.session?.sessionId,
                courseId = currentSchedule?.courseId,
                instCalendarId = currentSchedule?.instCalendarId
                        ?: preferenceManager.getInstitutionCalendar(),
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
        navigate(
                ActivityNavigation(
                        SessionDetailActivity::class.java,
                        false,
                        ActivityNavigationOptions().apply {
                            extras = Bundle().apply {
                                putString(
                                        "session_item",
                                        Gson().toJson(session)
                                )
                            }
                        }
                )
        )
    }

    /**
     * Decodes the session_item JSON into a SessionBundle and routes on its clickAction. Gson
     * returns null for a null string, so an absent extra gives a null session, the else branch
     * runs, and nothing is opened. retake_start is matched but does nothing.
     */
    fun handleNotificationIntent(intent: Intent?) {
        val bundle = intent?.extras
        val gson = Gson()
        val session: SessionBundle? = gson.fromJson(
                bundle?.getString("session_item"),
                object : TypeToken<SessionBundle>() {}.type
        )
        when (session?.clickAction) {
            "retake_start" -> {}
            "announcement" -> openAnnouncement(session.announcementId)
            "discussion" -> openDiscussion(
                    session.discussionId,
                    DiscussionEditModel(
                            title = session.title.nullToEmpty(),
                            description = session.description.nullToEmpty()
                    )
            )
            "activity_schedule" -> {
                navigate(
                        ActivityNavigation(
                                RecentActivitiesActivity::class.java,
                                false,
                                ActivityNavigationOptions()
                        )
                )
            }
            "activity_start" -> {
                // Opens the new activity screen when isNewActivity is true, passing the full
                // description as the activity name; otherwise it opens the quiz runner. A null
                // isNewActivity counts as false.
                val extras = Bundle().apply {
                    putString("key activity item", session.activityId)
                    putString("key_activity_type", session.quizType)
                    putString("key_program_id", session.programId)
                }
                val activity = if (session.isNewActivity == true) {
                    extras.putString("key_activity_name", session.description)
                    NewActivityActivity::class.java
                } else {
                    RunQuizActivity::class.java
                }
                navigate(
                        ActivityNavigation(
                                activity,
                                false,
                                ActivityNavigationOptions().apply {
                                    extras.also { this.extras = it }
                                }
                        )
                )
            }
            "activity_end" -> {
                // Only system-corrected activities open a result screen directly; any other
                // correctionType, including null, goes to the recent activities list.
                when (session.correctionType) {
                    BlankAnswer.SYSTEM.code -> {
                        val extras = Bundle().apply {
                            putString("key activity item", session.activityId)
                            putString("key_activity_type", session.quizType)
                            putString("key_program_id", session.programId)
                        }
                        val activity = if (session.isNewActivity == true) {
                            // Only the first line of the description becomes the name: Quiz 1, a
                            // newline, then Chapter 2 gives Quiz 1.
                            extras.putString(
                                    "key_activity_name",
                                    session.description?.split('\n')?.get(0)
                            )
                            ViewResultActivity::class.java
                        } else {
                            RunQuizActivity::class.java
                        }
                        navigate(
                                ActivityNavigation(
                                        activity,
                                        false,
                                        ActivityNavigationOptions().apply {
                                            extras.also { this.extras = it }
                                        }

                                )
                        )
                    }
                    else -> {
                        navigate(
                                ActivityNavigation(
                                        RecentActivitiesActivity::class.java,
                                        false,
                                        ActivityNavigationOptions()
                                )
                        )
                    }
                }
            }
            "assignment" -> {
                val extras = Bundle().apply {
                    putString("key_assignment_id", session.assignmentId)
                    putString("key_course_item_id", session.courseId)
                    putString("key_program_id", session.programId)
                    putString("key_start_date", session.startDate)
                    putString("key_end_date", session.endDate)
                    putString("key_due_date", session.dueDate)
                }
                navigate(
                        ActivityNavigation(
                                AssignmentsActivity::class.java,
                                false,
                                ActivityNavigationOptions().apply {
                                    extras.also { this.extras = it }
                                }
                        )
                )
            }
            else -> {
                // A null or unrecognised click action still opens session detail when session_item
                // was sent, forwarding the whole incoming bundle unchanged.
                if (intent?.hasExtra("session_item") == true) {
                    navigate(
                            ActivityNavigation(
                                    SessionDetailActivity::class.java,
                                    false,
                                    ActivityNavigationOptions().apply { this.extras = bundle }
                            )
                    )
                }
            }
        }
    }

    private fun openAnnouncement(announcementId: String?) {
        val extras = Bundle()
        extras.putString("key.announcementid", announcementId)
        navigate(
                ActivityNavigation(
                        AnnouncementActivity::class.java,
                        false,
                        ActivityNavigationOptions().apply {
                            this.extras = extras
                        }
                )
        )
    }
    /**
     * The edit model travels as JSON. key.notification.discussion is set true here, unlike
     * openCoursesForDiscussion, which sets only key_is_discuss_forum.
     */
    private fun openDiscussion(discussionId: String?, discussionUiLists: DiscussionEditModel) {
        val extras = Bundle()
        extras.putBoolean("key.notification.discussion", true)
        extras.putBoolean("key_is_discuss_forum", true)
        extras.putString("key_is_discussion_discussion_id", discussionId)
        extras.putString("key_is_discussion_edit_list", Gson().toJson(discussionUiLists))
        extras.putBoolean("key_is_institution_calender_list", true)
        navigate(
                ActivityNavigation(
                        DiscussionForumChatActivity::class.java, false,
                        ActivityNavigationOptions().apply {
                            this.extras = extras
                        }
                )
        )
    }

    /**
     * Resets the stored buzz and liveness preferences: buzz off, title and setVallaLor value
     * cleared, liveness false and setNoFacial true.
     */
    fun clearSession() {
        preferenceManager.setBuzzStart(false)
        preferenceManager.setBuzzEventTitle(null)
        preferenceManager.setVallaLor(null)
        preferenceManager.setLiveNess(false)
        preferenceManager.setNoFacial(true)
    }

    fun openNotifications() {
        navigate(
                ActivityNavigation(
                        NotificationsActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openLeaveWarning() {
        navigate(
                ActivityNavigation(
                        LeaveManagementWarningActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openDisciplinaryRemarks() {
        navigate(
                ActivityNavigation(
                        DisciplinaryRemarksActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openAssignments() {
        navigate(
                ActivityNavigation(
                        AssignmentsActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openCalendar() {
        navigate(
                ActivityNavigation(
                        NewCalendarActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }
    /**
     * Opens the course list with key_is_discuss_forum true, an extra that openCourses does not
     * set.
     */
    fun openCoursesForDiscussion() {
        val intent=Bundle()
        intent.putBoolean("key_is_discuss_forum",true)
        navigate(
                ActivityNavigation(
                        CoursesActivity::class.java,
                        false,
                        ActivityNavigationOptions().apply {
                                extras=intent
                        }

                )
        )
    }

    fun openCourses() {
        navigate(
                ActivityNavigation(
                        CoursesActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openTroubleshoot() {
        navigate(
                ActivityNavigation(
                        TroubleshootActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    fun openLearningOutcomes() {
        navigate(
                ActivityNavigation(
                        DormeViaActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                )
        )
    }

    /**
     * The query is built from the collegeCode in the stored institute JSON, plus fixed clientType
     * and deviceType parameters. A blank stored help URL falls back to the built-in address.
     * Otherwise help? is appended directly to the stored URL, followed by the query.
     */
    fun openHelp() {
        val gson = Gson()
        val collegeListModel: CollegeListModel? =
                gson.fromJson(
                        preferenceManager.getApplicationInstitute(),
                        object : TypeToken<CollegeListModel>() {}.type
                )
        val qrCode = "client=" + collegeListModel?.collegeCode +
                "&clientType=student" +
                "&deviceType=mobile"
        val url = if (preferenceManager.getHelpUrl().isNullOrBlank()) {
            "https://helper.example/help?"
        } else {
            preferenceManager.getHelpUrl()+"help?"
        } + qrCode

        navigate(
                ActivityNavigation(
                        HelpActivity::class.java,
                        false,
                        ActivityNavigationOptions().apply {
                            extras = Bundle().apply {
                                putString("extra.url", url)
                                putInt("extra.title.id", ResourceIds.help_title)
                            }
                        }
                )
        )
    }

    /**
     * Opens image verification with key.is.test.face set true.
     */
    fun openFaceTest() = navigate(
            ActivityNavigation(
                    ImageVerificationActivity::class.java,
                    false,
                    ActivityNavigationOptions().apply {
                        extras = Bundle().apply {
                            putBoolean("key.is.test.face", true)
                        }
                    }
            )
    )

    /**
     * Remembers the item and sets its id on warningIdTrigger, which starts the acknowledgement in
     * attendanceResult while that LiveData is observed.
     */
    fun selectWarning(item: StudentWarningItem?) {
        selectedWarning = item
        warningIdTrigger.value = item?.id.nullToEmpty()
    }

    fun saveApplicationId(applicationId: String) {
        preferenceManager.setApplicationId(applicationId)
    }

    fun setTokenExpired(isExpired: Boolean) {
        tokenExpired = isExpired
    }

    fun isTokenExpired(): Boolean {
        return tokenExpired
    }

    /**
     * Overwrites the grouped list directly; the next warning load or successful acknowledgement
     * recomputes it from warningItems and replaces this value.
     */
    fun setGroupedWarnings(warnings: List<WarningLevelGroup>?) {
        groupedWarnings = warnings
    }

    fun getGroupedWarnings(): List<WarningLevelGroup>? {
        return groupedWarnings
    }

    fun hasValidSession(): Boolean {
        return preferenceManager.isArabicLocal()
    }

    /**
     * Every value that must survive sign-out is read before clearPreferences and
     * authPreferenceManager.clear, then written back afterwards. Moving a read below the clears
     * would lose that value, and any preference not captured here is wiped. setLogout(true) comes
     * after the clears so that it persists.
     */
    fun signOut() {
        viewModelScope.launch {
            LivenessSessionState.selectedItem = null
            userDao.refresh()
            val baseUrl = preferenceManager.getBaseUrl()
            val socket = preferenceManager.getSocketUrl()
            val face = preferenceManager.getFaceAuthUrl()
            val pdf = preferenceManager.getPdfUrl()
            val chat = preferenceManager.getChatKey()
            val local = preferenceManager.isArabicLocal()
            val config = preferenceManager.getConfig()
            val institute = preferenceManager.getApplicationInstitute()
            val blink = preferenceManager.getBlinkUrl()
            val helpUrl = preferenceManager.getHelpUrl()
            val instituteCode = preferenceManager.getApplicationInstituteCode()
            val email = authPreferenceManager.savedEmail
            val password = authPreferenceManager.savedPassword
            val rememberMe = preferenceManager.isSaveRemember
            val term = preferenceManager.isSaveTermsCondition
            val anomaly = preferenceManager.isAnomaly()
            preferenceManager.clearPreferences()
            authPreferenceManager.clear()
            preferenceManager.setBaseUrl(baseUrl)
            preferenceManager.setSocketUrl(socket)
            preferenceManager.setFaceAuthUrl(face)
            preferenceManager.setPdfUrl(pdf)
            preferenceManager.setChatKey(chat)
            preferenceManager.setArabicLocal(local)
            preferenceManager.setConfig(config)
            preferenceManager.setApplicationInstitute(institute)
            preferenceManager.setBlinkUrl(blink)
            preferenceManager.setLogout(true)
            authPreferenceManager.savedEmail = email
            authPreferenceManager.savedPassword = password
            preferenceManager.setSaveRemember(rememberMe)
            preferenceManager.setSaveTermsCondition(term)
            preferenceManager.setAnomaly(anomaly)
            preferenceManager.setHelpUrl(helpUrl)
            preferenceManager.setApplicationInstituteCode(instituteCode)
            LivenessSessionState.restricted = false

            // isTokenExpired is read at this point, so the extra reflects the last setTokenExpired
            // or onTokenRefreshed call.
            val extras = Bundle().apply {
                putBoolean("key_is_sign_out", true)
                putBoolean("key_is_sign_out_from_token_expire", isTokenExpired())
            }
            navigate(
                    ActivityNavigation(
                            SplashActivity::class.java,
                            true,
                            ActivityNavigationOptions().apply {
                                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                                // SplashActivity instance in the task.
                                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                this.extras = extras
                            }

                    )
            )
        }
    }

    fun refreshUser() {
        emitSignal(userTrigger)
    }

    /**
     * A token refresh callback marks the token as expired and signals refreshTrigger, which makes
     * apiResponseLive run the logout request.
     */
    override fun onTokenRefreshed() {
        tokenExpired = true
        refreshAnnouncements()
    }

    /**
     * Unregisters from the token holder so that it no longer calls into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        tokenFailureConfig.remove()
    }

    fun changeLanguage(language: Language) {
        preferenceManager.language = language
    }

    /**
     * Looks up the stored user by the saved student id and downloads the user's image. Only when
     * some bytes arrive are they stored as JSON face data; a null user, a missing image URL or a
     * failed download leaves faceData unchanged. The async is awaited at once, so the download
     * runs in sequence between the two loading posts.
     */
    fun downloadUserImage() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(true)
            val user = userDao.getUserById(preferenceManager.getStudentId().orEmpty())
            val image = user?.userImage
            async { getByteArrayFromUrl(image) }.await().takeIf {
                it != null && it.isNotEmpty()
            }?.let {
                with(authPreferenceManager) {
                    faceData = FaceDataModel(it).toJson2()
                }
            }
            loadingState.postValue(false)
        }
    }

    fun refreshAnnouncements() {
        emitSignal(refreshTrigger)
    }

    fun getNotificationCount(): LiveData<Int> {
        return notificationCountLive
    }

    fun getRoleName(): String {
        return preferenceManager.language.code
    }

    fun getApiResponseLive(): LiveData<ApiResponse> {
        return apiResponseLive
    }

    fun getAttendanceResult(): LiveData<MarkAttendanceResponseModel> {
        return attendanceResult
    }

    fun getUserLive(): LiveData<User> {
        return userLive
    }

    fun getLoadingLive(): LiveData<Boolean> {
        return loading
    }

    fun getWarningsLoaded(): LiveData<Boolean> {
        return warningsLoaded
    }

    private val appUpdateSource = MutableLiveData<AppUpdateDetails>()

    /**
     * Holds the published version when it is newer than the installed one.
     */
    val appUpdate: LiveData<AppUpdateDetails> = appUpdateSource

    /**
     * Loads the signed-in user for the header (userLive).
     */
    fun loadDashboard() = refreshUser()

    /**
     * After a fresh login the user's image is downloaded and kept as the face data.
     */
    fun syncAfterLogin() = downloadUserImage()

    fun isSelectedLanguage(): String = preferenceManager.language.code

    fun openActivities() = navigate(
            ActivityNavigation(
                    RecentActivitiesActivity::class.java,
                    false,
                    ActivityNavigationOptions()
            )
    )

    fun openDiscussionForum() = openCoursesForDiscussion()

    fun openLms() = openLeaveWarning()

    fun openSettings() = openTroubleshoot()

    fun openTutorials(title: String) = openVideoTutorial(title)

    fun openProfile() = openDisciplinaryRemarks()

    fun openTestFacial() = openFaceTest()

    /**
     * Does nothing when the repository returns null. Otherwise appUpdate is set only when the
     * server version is strictly newer than INSTALLED_VERSION, so an equal or older version leaves
     * it unchanged.
     */
    fun checkForUpdates(appType: String) {
        viewModelScope.launch {
            val latest = dashboardRepo.getLatestAppVersion(appType) ?: return@launch
            if (isNewerVersion(latest.version, INSTALLED_VERSION)) appUpdateSource.value = latest
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9.3".
     */
    private fun isNewerVersion(candidate: String?, installed: String): Boolean {
        val a = candidate?.split('.')?.map { it.trim().toIntOrNull() ?: 0 } ?: return false
        val b = installed.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }

    /**
     * checkForUpdates compares each server version against INSTALLED_VERSION through
     * isNewerVersion.
     */
    companion object {
        /**
         * The version the drawer shows (str_version).
         */
        const val INSTALLED_VERSION = "1.2.4"
    }
}
