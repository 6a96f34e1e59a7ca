package app.dashboard.home

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.ContentStatus
import app.data.model.LivenessSessionState
import app.data.model.RetakeMode
import app.data.repository.DashboardRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import livedata.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewAnnouncementsCountResponse
import com.zalvario.elmeno.student.data.source.remote.model.announcement.NewRecentChatCountResponse
import com.zalvario.elmeno.student.ui.announcement.AnnouncementActivity
import com.zalvario.elmeno.student.ui.dashboard.data.model.DashboardResponse
import com.zalvario.elmeno.student.ui.recentactivities.RecentActivitiesActivity
import com.zalvario.elmeno.student.ui.recentchat.RecentChatActivity
import com.zalvario.elmeno.student.ui.recentdocuments.RecentDocumentsActivity
import com.zalvario.module.core.data.model.AttendanceQuizResponse
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.course.CoursesActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.viewresult.ViewResultActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.zalvario.module.lecture.ui.lecturedetail.ui.activities.runquiz.RunQuizActivity
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.NewRecentChatActivity
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Home dashboard state. Each remote load starts when its private trigger LiveData fires and
 * reaches observers through a read-only mediator. The open* methods only navigate.
 */
class DashboardViewModel(
    private val dashboardRepo: DashboardRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    private val dashboardTrigger = MutableLiveData<DashboardEvent>()
    private val announcementTrigger = MutableLiveData<DashboardEvent>()
    private val attendanceInput = MutableLiveData<MarkAttendanceInputModel>()
    private val attendanceFlag = MutableLiveData<Boolean>()

    val attendanceFlagView: LiveData<Boolean> = attendanceFlag

    private var livenessEnabled = false

    private val eventSource = MutableLiveData<DashboardEvent>()
    val eventLiveData: LiveData<DashboardEvent> = eventSource
    private val recentChatTrigger = MutableLiveData<DashboardEvent>()

    var scheduleItems: ArrayList<ScheduleItem>? = arrayListOf()

    // -------- Dashboard Data --------
    val dashboardResponse: LiveData<DashboardResponse> =
        MediatorLiveData<DashboardResponse>().also { mediator ->
            try {
                // A new trigger cancels the request still running for the previous one
                var job: Job? = null
                mediator.addSource(dashboardTrigger) { _ ->
                    try {
                        // Liveness state is marked passed, with a start time, for as long as a
                        // request is in flight. It is cleared once the response arrives. Every
                        // mediator below follows the same pattern.
                        LivenessSessionState.setLivenessPassed(true)
                        LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        // Counts every dashboard request launched, including ones later superseded
                        // by a newer trigger.
                        job = viewModelScope.launch {
                            retryCount++
                            val response = dashboardRepo.getDashboardSessions(
                                dateTime = DateUtils2.getCurrentUtcTimestamp(),
                                timeZone = DateUtils2.getLocalTimeZoneId()
                            )
                            // Cached before the isActive check, so this is written even when the
                            // response is not passed to the mediator.
                            scheduleItems = response?.dashboardData?.sessions
                            LivenessSessionState.setLivenessPassed(false)
                            LivenessSessionState.setStartTime(null)
                            // A job cancelled by a newer trigger is no longer active, so its late
                            // result is dropped. It can then never replace the newer one.
                            if (isActive) {
                                mediator.postValue(response)
                            }
                        }
                    } catch (e: Exception) {
                        // Only errors thrown while setting up the launch land here. The launched
                        // block runs later, and its failures never reach this catch.
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                // Covers only the registration of the source, which runs once when the property is
                // initialised.
                LivenessSessionState.setLivenessPassed(false)
                LivenessSessionState.setStartTime(null)
                Log.e("CoMap", "coMap: ", e)
            }
        }

    // -------- Announcement Count --------
    val announcementCount: LiveData<NewAnnouncementsCountResponse> =
        MediatorLiveData<NewAnnouncementsCountResponse>().also { mediator ->
            try {
                // A new trigger cancels the request still running for the previous one
                var job: Job? = null
                mediator.addSource(announcementTrigger) { _ ->
                    try {
                        LivenessSessionState.setLivenessPassed(true)
                        LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            val response = dashboardRepo.getDashboardAnnouncementCount()
                            LivenessSessionState.setLivenessPassed(false)
                            LivenessSessionState.setStartTime(null)
                            if (isActive) {
                                mediator.postValue(response)
                            }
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

    // -------- Recent Chat Count --------
    var recentChatCountResponse: NewRecentChatCountResponse? = null

    val recentChatCount: LiveData<NewRecentChatCountResponse> =
        MediatorLiveData<NewRecentChatCountResponse>().also { mediator ->
            try {
                // A new trigger cancels the request still running for the previous one
                var job: Job? = null
                mediator.addSource(recentChatTrigger) { _ ->
                    try {
                        LivenessSessionState.setLivenessPassed(true)
                        LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            val response = dashboardRepo.getDashboardRecentChatCount()
                            // Kept as a plain field so callers can read the last count without
                            // observing the LiveData. Like scheduleItems, it is set before the
                            // isActive check.
                            recentChatCountResponse = response
                            LivenessSessionState.setLivenessPassed(false)
                            LivenessSessionState.setStartTime(null)
                            if (isActive) {
                                mediator.postValue(response)
                            }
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

    // -------- Attendance --------
    val attendanceStatusResult: LiveData<Pair<MarkAttendanceResponseModel?, String?>> =
        MediatorLiveData<Pair<MarkAttendanceResponseModel?, String?>>().also { mediator ->
            try {
                // A new trigger cancels the request still running for the previous one
                var job: Job? = null
                mediator.addSource(attendanceInput) { event ->
                    try {
                        LivenessSessionState.setLivenessPassed(true)
                        LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            // The input model that fired the source is the one sent. A later
                            // markAttendance call cancels this request.
                            val response = dashboardRepo.getStudentStatus(event)
                            val mode = TextFormatter.formatMode(event.mode)

                            // Pairs the server response with the display form of the mode that was
                            // requested.
                            val result = response to mode
                            LivenessSessionState.setLivenessPassed(false)
                            LivenessSessionState.setStartTime(null)
                            if (isActive) {
                                mediator.postValue(result)
                            }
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

    fun setLivenessEnabledFlag(enabled: Boolean) {
        livenessEnabled = enabled
    }

    fun getLivenessEnabledFlag(): Boolean {
        return livenessEnabled
    }

    fun clearAttendanceFlag() {
        attendanceFlag.value = false
    }

    fun fireEvent() {
        emitSignal(eventSource)
    }

    fun openCourses() {
        navigate(
            ActivityNavigation(
                CoursesActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    fun openPriraLor() {
        navigate(
            ActivityNavigation(
                CoursesActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    extras = Bundle().apply {
                        // Opens the same courses screen as openCourses, with this extra switching
                        // it to the forum view.
                        putBoolean("key_is_discuss_forum", true)
                    }
                }
            )
        )
    }

    // -------- Actions --------

    fun markAttendance(scheduleId: String?, retakeStatus: Int?) {
        // The mode stored here is also what attendanceMode reports until the next call.
        attendanceInput.value =
            MarkAttendanceInputModel(
                scheduleId = scheduleId,
                studentId = preferenceManager.studentId,
                mode = mapRetakeStatusToMode(retakeStatus)
            )
    }

    val isNewChatEnabled: Boolean
        get() = preferenceManager.isNativeChatFeature

    /**
     * Null until markAttendance has been called at least once.
     */
    val attendanceMode: String?
        get() = attendanceInput.value?.mode

    fun openRecentActivities() {
        navigate(
            ActivityNavigation(
                RecentActivitiesActivity::class.java,
                false,
                ActivityNavigationOptions()
            )
        )
    }

    fun openAnnouncements() {
        navigate(
            ActivityNavigation(
                AnnouncementActivity::class.java,
                false,
                ActivityNavigationOptions()
            )
        )
    }

    fun openRecentChat() {
        // The older chat flag takes priority when both are set. When neither is set, nothing is
        // opened.
        when {
            preferenceManager.isChatFeature -> {
                navigate(
                    ActivityNavigation(
                        RecentChatActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                    )
                )
            }

            preferenceManager.isNativeChatFeature -> {
                navigate(
                    ActivityNavigation(
                        NewRecentChatActivity::class.java,
                        false,
                        ActivityNavigationOptions()
                    )
                )
            }
        }
    }

    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        try {
            // For activity items the session id and session type come from the item itself. For
            // other items they come from the nested session and from the type.
            val isActivity = "activity" == currentSchedule?.type
            when {
                // Only completed activities go straight to their results. Pending activities and
                // all other schedule types open the session detail.
                currentSchedule?.type == "activity" && currentSchedule?.status == ContentStatus.COMPLETED.value -> {
                    val bundle = Bundle()
                    bundle.putString(
                        "key activity item",
                        currentSchedule?.activityId
                    )
                    bundle.putString(
                        "key_activity_type",
                        currentSchedule?.quizType
                    )
                    bundle.putString(
                        "key_program_id",
                        currentSchedule?.programId
                    )
                    val name = currentSchedule?.name
                    bundle.putString("key_activity_name", name)

                    when {
                        // Newer activities have a dedicated result screen. Older ones reuse the
                        // quiz screen with the same extras.
                        currentSchedule?.isNewActivity == true -> {
                            navigate(
                                ActivityNavigation(
                                    ViewResultActivity::class.java,
                                    finish = false,
                                    options = ActivityNavigationOptions().apply { extras = bundle }
                                )
                            )
                        }

                        else -> {
                            navigate(
                                ActivityNavigation(
                                    RunQuizActivity::class.java,
                                    finish = false,
                                    options = ActivityNavigationOptions().apply { extras = bundle }
                                )
                            )
                        }
                    }
                }

                else -> {
                    // A null schedule also ends up here. All its fields are then null, isCategory
                    // is false, and the calendar id comes from preferences.
                    val bundle = SessionBundle(
                        sessionId =
                            if (isActivity)
                                currentSchedule?.sessionId
                            else currentSchedule?.session?.sessionId,
                        courseId = currentSchedule?.courseId,
                        instCalendarId = currentSchedule?.instCalendarId
                            ?: preferenceManager.institutionCalendar,
                        programId = currentSchedule?.programId,
                        yearNo = currentSchedule?.yearNo,
                        scheduleId = currentSchedule?.scheduleId,
                        levelNo = currentSchedule?.levelNo,
                        type = if (isActivity) currentSchedule?.sessionType
                        else currentSchedule?.type,
                        mergeStatus = currentSchedule?.mergeStatus ?: false,
                        rotation = currentSchedule?.rotation,
                        term = currentSchedule?.term,
                        rotationCount = currentSchedule?.rotationCount,
                        activityId = currentSchedule?.activityId,
                        shouldNavigateActivity = isActivity
                    )
                    navigate(
                        ActivityNavigation(
                            SessionDetailActivity::class.java,
                            finish = false,
                            options = ActivityNavigationOptions().apply {
                                // The receiving screen gets the bundle as JSON, so renaming
                                // SessionBundle fields changes the keys it must parse.
                                extras = Bundle().apply {
                                    putString(
                                        "session_item",
                                        Gson().toJson(bundle)
                                    )
                                }
                            }
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            // Failures only print a stack trace, and no navigation happens.
            ex.printStackTrace()
        }
    }

    fun openRecentDocuments() {
        navigate(
            ActivityNavigation(
                RecentDocumentsActivity::class.java,
                false,
                ActivityNavigationOptions()
            )
        )
    }

    fun openAnnouncementsScreen() {
        navigate(
            ActivityNavigation(
                AnnouncementActivity::class.java,
                false,
                ActivityNavigationOptions()
            )
        )
    }

    var retryCount = 0
    var refreshPending = false

    fun refreshDashboard() {
        emitSignal(dashboardTrigger)
        // The dashboard always reloads. Announcement counts reload if either announcement version
        // is on, and chat counts reload only for native chat.
        if (preferenceManager.isAnnouncement || preferenceManager.isAnnouncementV2) {
            emitSignal(announcementTrigger)
        }

        if (preferenceManager.isNativeChatFeature) {
            emitSignal(recentChatTrigger)
        }
    }

    /**
     * Example: 1 maps to ALL, 2 to ABSENT and 3 to BUZZER. Null and any other number map to QUIZ.
     */
    private fun mapRetakeStatusToMode(retakeStatus: Int?): String? {
        return when (retakeStatus) {
            1 -> RetakeMode.ALL
            2 -> RetakeMode.ABSENT
            3 -> RetakeMode.BUZZER
            else -> RetakeMode.QUIZ
        }.value
    }

    fun saveQuizResult(
        eventType: String,
        isLiveNess: Boolean,
        quizResponse: AttendanceQuizResponse?,
        isNoFacial: Boolean?
    ) {
        preferenceManager.buzzStart = true
        preferenceManager.buzzEventTitle = eventType

        // A quiz is stored only when it has at least one question. Otherwise the previously saved
        // quiz stays as it was.
        quizResponse?.questions?.takeIf { it.isNotEmpty() }?.let {
            preferenceManager.vallaLor = Gson().toJson(quizResponse)
        }

        // This only ever turns liveness on. A false argument leaves the saved value untouched.
        if (isLiveNess) preferenceManager.liveNess = true
        // Only an explicit false clears the flag. Null and true both leave it unchanged.
        if (isNoFacial == false) preferenceManager.noFacial = false
    }
}
