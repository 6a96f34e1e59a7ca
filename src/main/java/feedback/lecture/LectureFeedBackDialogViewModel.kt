/*
 * Holds the feedback dialog state for one lecture and turns two inputs into repository calls.
 * setLectureContext stores the calendar, program and course ids and then signals
 * programSettingsTrigger, which makes programSettings fetch the report setting. setRating stores a
 * schedule id and a rating, which makes submitResult send the feedback. Both results go through
 * coMap, which runs each call on viewModelScope, cancels a superseded call and sets the shared
 * ProgressState loading flag and start time. The ids must be set before the signal or the rating,
 * because the fetch blocks read them from the fields when they run.
 */
package feedback.lecture

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.data.model.LivenessSessionState as ProgressState
import app.ui.util.DateUtils2

class LectureFeedBackDialogViewModel(
    private val repository: ScheduleRepository
) : BaseViewModel() {

    private val rating = MutableLiveData<Float>()
    private val coursesTrigger = MutableLiveData<DashboardEvent>()
    private val programSettingsTrigger = MutableLiveData<DashboardEvent>()
    private val sessionTrigger = MutableLiveData<DashboardEvent>()

    var scheduleId: String? = ""
        private set
    var programId: String? = ""
        private set
    var instCalendarId: String? = ""
        private set
    private var courseId: String? = ""
    private var sessionId: String? = ""
    private var yearNo: String? = ""
    private var levelNo: String? = ""
    private var term: String? = ""


    private var spareText1: String = ""
    private var spareText2: String = ""
    private var spareText3: String = ""
    private var spareText4: String = ""
    private var spareText5: String = ""
    private var spareText6: String = ""
    private var spareText7: String = ""


    fun setLectureContext(
        instCalendarId: String?,
        programId: String?,
        courseId: String?,
        sessionId: String?,
        yearNo: String?,
        levelNo: String?,
        term: String?
    ) {
        // The fields are written before the signal below so that the programSettings fetch reads
        // this call's ids, not the previous ones.
        this.instCalendarId=instCalendarId
        this.programId = programId
        this.courseId = courseId
        this.sessionId = sessionId
        this.yearNo = yearNo
        this.levelNo = levelNo
        this.term = term
        programSettingsTrigger.emitSignal()
    }

    fun setRating(
        scheduleId: String?,
        rating:Float?
    ) {
        // scheduleId is set before rating because assigning rating starts submitResult, whose
        // block reads scheduleId; a null rating throws at the !! before anything is sent.
        this.scheduleId = scheduleId
        this.rating.value = rating!!

    }

    // Runs [block] on viewModelScope for every value of the source, cancelling a still running previous call,
    // and shows the progress state while the call is pending.
    private fun <T, R> LiveData<T>.coMap(block: suspend (T) -> R): LiveData<R> {
        val result = MediatorLiveData<R>()
        try {
            var job: Job? = null
            // MediatorLiveData observes its source only while it has an active observer, so no
            // call runs until the returned LiveData is observed.
            result.addSource(this) { value ->
                try {
                    ProgressState.setLoading(true)
                    ProgressState.setStartTime(DateUtils2.getCurrentDate())
                    // When a second value arrives while the first call is still pending, the first
                    // job is cancelled so its result is not posted.
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    job = viewModelScope.launch {
                        val mapped = block(value)
                        ProgressState.setLoading(false)
                        ProgressState.setStartTime(null)
                        // A job that was cancelled after block returned skips posting, so a stale
                        // result cannot overwrite a newer one.
                        if (isActive) {
                            result.postValue(mapped)
                        }
                    }
                } catch (e: Exception) {
                    ProgressState.setLoading(false)
                    ProgressState.setStartTime(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            ProgressState.setLoading(false)
            ProgressState.setStartTime(null)
            Log.e("CoMap", "coMap: ", e)
        }
        return result
    }



    /**
     * Keeps the last settings fetched by programSettings for reading without observing; it stays
     * null until the first fetch completes.
     */
    var programSettingResponse:ProgramSettingResponse?=null
    val submitResult: LiveData<ApiResponse> =rating.coMap {
        repository.updateScheduleFeedBack(it,scheduleId.orEmpty())
    }

    val programSettings: LiveData<ProgramSettingResponse?> =programSettingsTrigger.coMap {
        programSettingResponse=repository.getProgramReportSetting(programId.orEmpty(),instCalendarId.orEmpty())
        programSettingResponse
    }




}
