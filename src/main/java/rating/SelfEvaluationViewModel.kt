/*
 * Turns trigger LiveData into repository calls for a rating and self-evaluation screen, publishing
 * their responses on scoreResult, surveyResult and submitResult. loadSurvey and submitSurvey store
 * their arguments in fields and then signal a trigger; the launched coroutine reads those fields,
 * so they must be set before the signal. Each mediator keeps its own job, and a new signal cancels
 * a request still running. Sources feed a MediatorLiveData only while it has an active observer,
 * so triggers have no effect until the screen observes the result. Every pipeline raises
 * LivenessSessionState flags before its request and clears them after it.
 */
package rating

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
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.RatingFeedbackSurveyRequest
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedBackSlo
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedbackSurveyResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SelfEvaluationViewModel(
    private val repository: ScheduleRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

     /**
      * Each value set here is sent as the score together with the current comment.
      */
     private val scoreTrigger = MutableLiveData<Float>()
     /**
      * The event value itself is ignored: only the signal matters, and the request data comes from
      * the stored fields.
      */
     private val surveyTrigger = MutableLiveData<DashboardEvent>()
     private val submitTrigger = MutableLiveData<DashboardEvent>()
     /**
      * Replaced by each submitSurvey call and read when submitTrigger fires; it stays null until
      * submitSurvey first runs.
      */
     private var surveyRequest: RatingFeedbackSurveyRequest? =
        null
    fun getSurveyRequest() = surveyRequest
     var pendingSubmit: Boolean = false
     /**
      * Read inside the coroutine, so the text sent is whatever this field holds when the request
      * starts.
      */
     var comment: String = ""
     /**
      * These id fields are written only by loadSurvey and read by surveyResult; a null value is
      * sent as an empty string through orEmpty.
      */
     var instCalendarId: String? = ""
         private set

     var programId: String? = ""
         private set

     var courseId: String? = ""
         private set

     var sessionId:String? = ""
         private set

     var yearNo: String? = ""
         private set

     var levelNo: String? = ""
         private set

     var term: String? = ""
         private set

     var sessionIds: ArrayList<String> = arrayListOf()
         private set

     /**
      * Passed to the repository as is, so the value may be null.
      */
     var rotationCount: Int? = null
         private set

     /**
      * Emits the response of updateScheduleFeedBack for the latest score.
      */
     val scoreResult: LiveData<ApiResponse> = MediatorLiveData<ApiResponse>().apply {
         try {
             var job: Job? = null
             addSource(scoreTrigger) { score ->
                 try {
                     // Flags are raised before the request and cleared only after it returns, so
                     // they stay set while a request is pending.
                     LivenessSessionState.livenessPassed = true
                     LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                     // A new value cancels the request still running for the previous one.
                     if (job?.isActive == true) job?.cancel(); job = viewModelScope.launch {
                         // comment is read at this point rather than when the score was set.
                         val result = repository.updateScheduleFeedBack(score,comment)
                         LivenessSessionState.livenessPassed = false
                         LivenessSessionState.startTime = null
                         // Only a job that was not cancelled sets its result as the value, so a
                         // superseded response is dropped.
                         if (isActive) value = result
                     }
                 } catch (e: Exception) {
                     LivenessSessionState.livenessPassed = false
                     LivenessSessionState.startTime = null
                     // This catch covers only the synchronous part, which sets the flags and
                     // launches; launch returns before the request runs.
                     Log.e("CoMap", "coMap: ", e)
                 }
             }
         } catch (e: Exception) {
             // Guards addSource during construction with the same reset and log as the inner
             // handler.
             LivenessSessionState.livenessPassed = false
             LivenessSessionState.startTime = null
             Log.e("CoMap", "coMap: ", e)
         }
     }

     /**
      * Same cancel-and-replace pattern as scoreResult, loading the survey described by the fields
      * that loadSurvey set.
      */
     val surveyResult: LiveData<RatingFeedbackSurveyResponse> = MediatorLiveData<RatingFeedbackSurveyResponse>().apply {
         try {
             var job: Job? = null
             addSource(surveyTrigger) { _ ->
                 try {
                     LivenessSessionState.livenessPassed = true
                     LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                     if (job?.isActive == true) job?.cancel(); job = viewModelScope.launch {
                         // Id fields become empty strings when null, while sessionIds and
                         // rotationCount pass through unchanged.
                         val result = repository.getRatingSelfEvaluationData(
                             instCalendarId.orEmpty(), programId.orEmpty(), courseId.orEmpty(), yearNo.orEmpty(), levelNo.orEmpty(), term.orEmpty(), sessionIds, rotationCount, sessionId.orEmpty())
                         LivenessSessionState.livenessPassed = false
                         LivenessSessionState.startTime = null
                         if (isActive) value = result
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
     }

     /**
      * Sends the stored surveyRequest each time submitTrigger fires.
      */
     val submitResult: LiveData<ApiResponse> = MediatorLiveData<ApiResponse>().apply {
         try {
             var job: Job? = null
             addSource(submitTrigger) { _ ->
                 try {
                     LivenessSessionState.livenessPassed = true
                     LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                     if (job?.isActive == true) job?.cancel(); job = viewModelScope.launch {
                         // With no surveyRequest the coroutine returns at once: no call is made,
                         // no value is set, and the flags raised above are left set.
                         val result = repository.updateRatingSelfSurveyDetails(surveyRequest ?: return@launch)
                         LivenessSessionState.livenessPassed = false
                         LivenessSessionState.startTime = null
                         if (isActive) value = result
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
     }

     /**
      * If loadSurvey is called twice before the first response arrives, the first job is cancelled
      * and only the second response reaches surveyResult.
      */
     fun loadSurvey(instCalendarId: String?,
                    programId: String?,
                    courseId: String?,
                    yearNo: String?,
                    levelNo: String?,
                    term: String?,
                    sessionIds: ArrayList<String>,
                    rotationCount: Int?,
                    sessionId: String?) {
        // Fields must be assigned before the signal below, because the surveyResult coroutine
        // reads them rather than taking arguments.
        this.instCalendarId = instCalendarId; this.programId = programId; this.courseId = courseId
        this.yearNo = yearNo; this.levelNo = levelNo; this.term = term; this.sessionIds = sessionIds; this.rotationCount = rotationCount; this.sessionId = sessionId
        surveyTrigger.emitSignal()
    }

     /**
      * Builds a new request from the arguments and replaces any earlier one, then signals
      * submitResult. It does not change the stored id fields, so surveyResult keeps using the
      * values from the last loadSurvey.
      */
     fun submitSurvey(instCalendarId: String?,
                      programId: String?,
                      courseId: String?,
                      sessionId: String?,
                      yearNo: String?,
                      levelNo: String?,
                      term: String?,
                      rotationCount: Int?,
                      ratingValue: Int?,
                      sessionItem: List<RatingFeedBackSlo>?,
                      feedback: String?) {
        // userId comes from preferences rather than the caller; sessionItem is sent as slos and
        // feedback as feedBack.
        surveyRequest = RatingFeedbackSurveyRequest(
            institutionCalendarId = instCalendarId, programId = programId,
            userId = preferenceManager.getStudentId(), courseId = courseId,
            sessionId = sessionId, yearNo = yearNo, levelNo = levelNo,
            term = term, rotationCount = rotationCount, ratingValue = ratingValue,
            slos = sessionItem, feedBack = feedback
        )
        submitTrigger.emitSignal()
    }

}
