/*
 * Loads two things for a rating screen through the repository: the list of items yet to rate and
 * the program report settings. Each load is driven by its own trigger LiveData. A signal cancels
 * that feed's running job, marks LivenessSessionState as loading with a start time, launches a
 * coroutine in viewModelScope, and clears the loading state when the call returns. handleIntent
 * must run first, so that course is parsed from the intent before either fetch reads it. Settings
 * are fetched only when the intent carried none.
 */
package app.rating

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.lecture.repository.DormeViaSesSessionListRepository
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRate
import com.zalvario.module.lecture.ui.dormeVia.rating.data.YetToRateResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SesRatingViewModel(val repository: DormeViaSesSessionListRepository) : BaseViewModel() {

    var course: Course? = null

    var programSettingResponse: ProgramSettingResponse? = null

    /**
     * Never reassigned in this class, so every yet-to-rate fetch passes this initial value.
     */
    val sessionId: String = TextFormatter.emptyText()

    val programId: String = TextFormatter.emptyText()

    /**
     * Read when the coroutine starts, so a change made before a reload affects that reload.
     */
    var ratingKey: String = TextFormatter.emptyText()

    private val reloadTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Trigger callbacks run only while this mediator has an active observer, because
     * MediatorLiveData forwards sources only in that state.
     */
    val yetToRateResponse: LiveData<YetToRateResponse?> = MediatorLiveData<YetToRateResponse?>().also { result ->
        try {
            var job: Job? = null
            // Always true, so the check below always passes and every signal, including a null
            // event, starts a fetch.
            val launchOnEmpty = true
            result.addSource(reloadTrigger) { event ->
                try {
                    LivenessSessionState.setLoading(true)
                    LivenessSessionState.setLoadingSince(DateUtils2.now())
                    // Only the latest request may deliver its result
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    if (launchOnEmpty || event != null) {
                        job = viewModelScope.launch {
                            val response = repository.fetchYetToRateList(
                                course,
                                sessionId,
                                programId,
                                ratingKey,
                            )
                            // Assigned before the isActive check, so this field takes the response
                            // even when the LiveData emission is skipped; a null response or data
                            // sets it to null.
                            yetToRateList = response?.data?.yetToRate
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingSince(null)

                            // Keeps a job that was cancelled by a newer signal from overwriting
                            // that signal's result.
                            if (isActive) {
                                result.value = response
                            }
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLoading(false)
                    LivenessSessionState.setLoadingSince(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLoading(false)
            LivenessSessionState.setLoadingSince(null)
            Log.e("CoMap", "coMap: ", e)
        }
    }

    private val programSettingTrigger = MutableLiveData<DashboardEvent>()
    val programSettingLiveData: LiveData<ProgramSettingResponse?> = MediatorLiveData<ProgramSettingResponse?>().also { result ->
        try {
            var job: Job? = null
            val launchOnEmpty = true
            result.addSource(programSettingTrigger) { event ->
                try {
                    LivenessSessionState.setLoading(true)
                    LivenessSessionState.setLoadingSince(DateUtils2.now())
                    // Only the latest request may deliver its result
                    if (job?.isActive == true) {
                        job?.cancel()
                    }
                    if (launchOnEmpty || event != null) {
                        job = viewModelScope.launch {
                            // Also stores the result in the public field, so later reads of
                            // programSettingResponse see the fetched settings; the program id
                            // comes from course, which handleIntent sets.
                            programSettingResponse =
                                repository.getProgramReportSetting(course, course?.courseDetails?._programId)
                            val response = programSettingResponse
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingSince(null)

                            if (isActive) {
                                result.value = response
                            }
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLoading(false)
                    LivenessSessionState.setLoadingSince(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLoading(false)
            LivenessSessionState.setLoadingSince(null)
            Log.e("CoMap", "coMap: ", e)
        }
    }

    /**
     * Gson returns null for a missing extra. For example, with no "key_session_type" string,
     * programSettingResponse stays null and a settings fetch is signalled.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        course = Gson().fromJson<Course?>(
            intent.extras?.getString("key_course_item"),
            object : TypeToken<Course?>() {}.type
        )

        programSettingResponse = Gson().fromJson<ProgramSettingResponse?>(
            intent.extras?.getString("key_session_type"),
            object : TypeToken<ProgramSettingResponse?>() {}.type
        )
        if (programSettingResponse == null) {
            programSettingTrigger.emitSignal()
        }
    }

    private var pendingIds: List<String> = ArrayList<String>()

    /**
     * Starts empty and is replaced by each yet-to-rate response.
     */
    var yetToRateList: ArrayList<YetToRate>? = ArrayList<YetToRate>()

    /**
     * Public entry point; each call starts a fresh fetch and cancels one still in flight.
     */
    fun reloadYetToRate() {
        reloadTrigger.emitSignal()
    }

    private var sessionType: String = TextFormatter.emptyText()
}
