/*
 * Runs the attendance step that follows a face check. readIntent decodes the chosen schedule,
 * session and optional retake title from intent extras, buildFacialUrl publishes the face-check
 * page address, and handleFaceResult turns a "facesuccess" message into a start or mark request.
 * Each request goes into a MutableLiveData that a MediatorLiveData watches. The mediator runs the
 * repository call in viewModelScope, toggles the shared LivenessSessionState loading flags and
 * posts the response. readIntent must run before handleFaceResult, and a result is produced only
 * while its mediator has an active observer, since MediatorLiveData listens to its sources only
 * then.
 */
package sytavia

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.toEventTitle
import attendance2.AttendanceRepository
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SytaViaViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val scheduleRepository: ScheduleRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Decoded from the "key_schedule_item" extra. While it is null, both requests are built with
     * null schedule ids.
     */
    var selectedSchedule: ScheduleItem? = null
        private set

    /**
     * Decoded from the "session_item" extra and not read anywhere else in this class.
     */
    private var selectedSession: SessionItem? = null

    /**
     * Becomes true once setAttendance returns, whatever the response holds.
     */
    private var attendanceStarted = false

    /**
     * When set, a successful face check marks attendance with this title instead of starting
     * attendance.
     */
    private var retakeEventTitle: String? = null

    private val startAttendanceRequest = MutableLiveData<StartAttendanceRequest>()

    private val markAttendanceRequest = MutableLiveData<MarkAttendanceInputModel>()

    // Each new request cancels the call still running for the previous one.
    val markAttendanceResult2: LiveData<MarkAttendanceResponseModel> =
        MediatorLiveData<MarkAttendanceResponseModel>().also { result ->
            try {
                // Captured by the source lambda, so only this mediator's own previous call is
                // cancelled.
                var job: Job? = null
                result.addSource(markAttendanceRequest) { request ->
                    try {
                        // Loading is raised before the old job is cancelled, so the busy state
                        // stays on across the switch to the new call.
                        LivenessSessionState.setLoading(true)
                        LivenessSessionState.setLoadingStartedAt(DateUtils2.now())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            val response = scheduleRepository.acceptAttendance(request)
                            // A null response or a false status leaves the buzz and liveness
                            // preferences untouched.
                            if (response?.status == true) {
                                preferenceManager.setBuzzStart(false)
                                preferenceManager.setBuzzEventTitle(null)
                                preferenceManager.setLiveNess(false)
                                preferenceManager.setNoFacial(true)
                            }
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingStartedAt(null)
                            // A job cancelled after its repository call has returned skips the
                            // post, so a superseded response never reaches observers.
                            if (isActive) {
                                result.postValue(response)
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.setLoading(false)
                        LivenessSessionState.setLoadingStartedAt(null)
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.setLoading(false)
                LivenessSessionState.setLoadingStartedAt(null)
                Log.e("CoMap", "coMap: ", e)
            }
        }

    // Each new request cancels the call still running for the previous one.
    val startAttendanceResult: LiveData<StartAttendanceResponse> =
        MediatorLiveData<StartAttendanceResponse>().also { result ->
            try {
                var job: Job? = null
                result.addSource(startAttendanceRequest) { request ->
                    try {
                        LivenessSessionState.setLoading(true)
                        LivenessSessionState.setLoadingStartedAt(DateUtils2.now())
                        if (job?.isActive == true) {
                            job?.cancel()
                        }
                        job = viewModelScope.launch {
                            val response = attendanceRepository.setAttendance(request)
                            // Set before the active check, so even a superseded call marks
                            // attendance as started.
                            attendanceStarted = true
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingStartedAt(null)
                            if (isActive) {
                                result.postValue(response)
                            }
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.setLoading(false)
                        LivenessSessionState.setLoadingStartedAt(null)
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.setLoading(false)
                LivenessSessionState.setLoadingStartedAt(null)
                Log.e("CoMap", "coMap: ", e)
            }
        }

    private val facialUrlInput = MutableLiveData<String>()
    private val stateInput = MutableLiveData<DashboardEvent>()

    val facialUrl: LiveData<String> = facialUrlInput
    val state: LiveData<DashboardEvent> = stateInput

    /**
     * A null schedule gives a request with null id and uuid. Assigning the value must happen on
     * the main thread and triggers the startAttendanceResult mediator.
     */
    private fun submitStartAttendance2(schedule: ScheduleItem?) {
        startAttendanceRequest.value = StartAttendanceRequest(
            id = schedule?.scheduleId,
            studentId = preferenceManager.getStudentId(),
            uuid = schedule?.uuid
        )
    }

    /**
     * The event name becomes the request mode. Assigning the value triggers the
     * markAttendanceResult2 mediator.
     */
    private fun submitMarkAttendance(schedule: ScheduleItem?, eventName: String) {
        markAttendanceRequest.value = MarkAttendanceInputModel(
            scheduleId = schedule?.scheduleId,
            studentId = preferenceManager.getStudentId(),
            mode = eventName
        )
    }

    /**
     * A missing extra leaves the matching field as it was. The state signal is emitted even when
     * the intent is null.
     */
    fun readIntent(intent: Intent?) {
        val extras = intent?.extras

        extras?.getString("session_item")?.let { json ->
            selectedSession = Gson().fromJson<SessionItem>(json, object : TypeToken<SessionItem>() {}.type)
        }
        extras?.getString("key_schedule_item")?.let { json ->
            selectedSchedule = Gson().fromJson<ScheduleItem>(json, object : TypeToken<ScheduleItem>() {}.type)
        }
        extras?.getString("key.is.retake.attendance")?.let { eventTitle ->
            retakeEventTitle = eventTitle
        }

        stateInput.emitSignal()
    }

    /**
     * The face-auth base is joined straight onto "v0/auth/facial", so for a base F the faceurl
     * parameter is F followed by that path, and F needs its own trailing slash.
     */
    fun buildFacialUrl() {
        val userId = preferenceManager.getUserId()
        val baseBlinkUrl = preferenceManager.getBlinkUrl()
        val finalUrl =
            "$baseBlinkUrl?appname=DC&type=student&employeeOrAcademicId=$userId&platform=android&debug=false&faceurl=${preferenceManager.getFaceAuthUrl()}v0/auth/facial"

        // This uses setValue, so it must be called on the main thread. Calling it again re-emits
        // the URL even when the URL is unchanged.
        facialUrlInput.value = finalUrl
    }

    /**
     * Unlike a successful mark, this leaves the buzz-start flag as it is before navigating away.
     */
    fun resetAttendanceState() {
        preferenceManager.setBuzzEventTitle(null)
        preferenceManager.setLiveNess(false)
        preferenceManager.setNoFacial(true)
        navigateLogin()
    }

    fun handleFaceResult(message: String) {
        // Messages other than the two handled here are ignored.
        when (message) {
            "facesuccess" -> {
                // If retakeEventTitle is null, attendance is started; otherwise the title is
                // converted and attendance is marked for the selected schedule.
                retakeEventTitle?.let { title ->
                    submitMarkAttendance(selectedSchedule, toEventTitle(title))
                } ?: submitStartAttendance2(selectedSchedule)
            }

            "tryagain" -> buildFacialUrl()
        }
    }
}
