/*
 * Holds the state for a lecture self-evaluation screen and runs three request streams against
 * ScheduleRepository: a rating update, a survey load and a survey submission. Callers pass
 * parameters to loadSurvey or submitFeedback, which store them in fields and then fire a trigger
 * LiveData. Each result property is a MediatorLiveData that reacts to its trigger by launching a
 * coroutine that reads those fields, calls the repository and publishes the reply. Each stream
 * keeps its own job, so a new trigger cancels only the earlier request of that same stream. Around
 * every request the shared LivenessSessionState is marked passed with a start time, then cleared
 * once the reply returns.
 */
package feedback.lecture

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
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.FeedbackSurveyModel
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.FeedbackSurveyRequestModel
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SessionPutData
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The repository serves every network call, while the preferences are read only for the student id
 * placed in the submit request.
 */
class LectureSelfEvaluationViewModel (
    private val repository: ScheduleRepository,
    private val preferenceManager: AppPreferences,
): BaseViewModel() {

    /**
     * The triggers are declared above the result properties because initializers run top to
     * bottom, and a mediator built earlier would be handed a trigger that is still null.
     */
    private val ratingTrigger = MutableLiveData<Float>()

    /**
     * The survey and submit triggers only signal; the event carries no data, so each request reads
     * the fields set just before the signal.
     */
    private val surveyTrigger = MutableLiveData<DashboardEvent>()

    private val submitTrigger = MutableLiveData<DashboardEvent>()

    var submitted = false

    var rotationCount : Int? = null
        private set

    /**
     * Built by submitFeedback and read by the submitResult coroutine when it runs.
     */
    var requestModel : FeedbackSurveyRequestModel? = null
        private set

    var lectureCode = ""
        private set

    var programId : String? = ""
        private set

    var instCalendarId : String? = ""
        private set

    var courseId : String? = ""
        private set

    private var instructorName = ""

    var yearNo : String? = ""
        private set

    var levelNo : String? = ""
        private set

    var term : String? = ""
        private set

    private var notes = ""

    private var comment = ""

    private var ratingText = ""

    private var courseName = ""

    private var sessionLabel = ""

    private var remarks = ""

    /**
     * loadSurvey stores the caller's list itself rather than a copy, so later changes the caller
     * makes to it reach the next survey request.
     */
    var sessionIds : ArrayList<String> = arrayListOf()
        private set

    private var feedbackText = ""

    // Each new rating cancels the running request and shows the loading state until the reply arrives
    val ratingResult: LiveData<ApiResponse> = MediatorLiveData<ApiResponse>().also { result ->
        try {
            // A single job per stream, captured by the source callback, so it persists across
            // trigger emissions.
            var job: Job? = null
            // MediatorLiveData listens to its source only while it has an active observer, so
            // ratings emitted while nothing observes collapse to the latest one, which is handled
            // once observation starts.
            result.addSource(ratingTrigger) { rating ->
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    // Cancelling the earlier job stops an older, slower reply from landing after a
                    // newer one.
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    job = viewModelScope.launch {
                        val response = repository.updateScheduleFeedBack(rating, lectureCode)
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        // Skips publishing when this job was cancelled while the repository call
                        // ran, for example by a second rating arriving.
                        if (isActive) {
                            result.value = response
                        }
                    }
                } catch (e: Exception) {
                    // Only failures in the synchronous setup reach this block; an exception thrown
                    // inside the launched coroutine is not caught here.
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

    fun loadSurvey(
        instCalendarId: String?,
        programId: String?,
        courseId: String?,
        yearNo: String?,
        levelNo: String?,
        term: String?,
        sessionIds: ArrayList<String>,
        rotationCount: Int?,
    ) {
        // The fields are set before the signal because the surveyResult coroutine reads them when
        // it runs, not when the signal is sent.
        this.instCalendarId = instCalendarId
        this.programId = programId
        this.courseId = courseId
        this.yearNo = yearNo
        this.levelNo = levelNo
        this.term = term
        this.sessionIds = sessionIds
        this.rotationCount = rotationCount

        surveyTrigger.emitSignal()
    }
    val surveyResult: LiveData<FeedbackSurveyModel> = MediatorLiveData<FeedbackSurveyModel>().also { result ->
        try {
            var job: Job? = null
            result.addSource(surveyTrigger) { _ ->
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    job = viewModelScope.launch {
                        // Null text parameters become empty strings, so a null courseId is sent as
                        // "", while rotationCount is passed through even when null.
                        val response = repository.getSelfEvaluationData(instCalendarId.orEmpty(), programId.orEmpty(), courseId.orEmpty(), yearNo.orEmpty(), levelNo.orEmpty(), term.orEmpty(), sessionIds, rotationCount)
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) {
                            result.value = response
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

    fun submitFeedback(instCalendarId: String?,
                       programId: String?,
                       courseId: String?,
                       sessionId: String?,
                       yearNo: String?,
                       levelNo: String?,
                       term: String?,
                       rotationCount: Int?,
                       ratingValue: Int?,
                       sessionItem: ArrayList<SessionPutData>?,
                       feedback: String?){

        // studentId comes from the preferences rather than from the caller, and the model replaces
        // any earlier one, so only the latest submission is sent.
        requestModel = FeedbackSurveyRequestModel( instCalendarId,
            programId,
            preferenceManager.studentId,
            courseId,
            sessionId,
            yearNo,
            levelNo,
            term,
            rotationCount,
            ratingValue,
            sessionItem)

        // The signal follows the model assignment so that the submit coroutine sees the new model.
        submitTrigger.emitSignal()
    }

    val submitResult: LiveData<ApiResponse> = MediatorLiveData<ApiResponse>().also { result ->
        try {
            var job: Job? = null
            result.addSource(submitTrigger) { _ ->
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(DateUtils2.getCurrentDate())
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    job = viewModelScope.launch {
                        // When requestModel is null the coroutine returns before calling the
                        // repository, so no reply is published.
                        val response = repository.updateSelfEvaluationData(requestModel ?: return@launch)
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) {
                            result.value = response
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

}
