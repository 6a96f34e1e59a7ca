/*
 * Fetches a course's SLO and CLO lists on demand and publishes each response through its own
 * LiveData, while flagging LivenessSessionState as busy for as long as any fetch runs. Calling
 * refreshSlo or refreshClo emits on a private trigger. The mediator's observer for that trigger
 * cancels the previous fetch of the same kind and launches a new coroutine that calls the
 * repository. It caches a non-empty list and posts the response if the coroutine was not
 * cancelled. The SLO and CLO fetches share one running-load counter, and the liveness flags are
 * cleared only when that counter falls to zero.
 */
package app.lecture.outcomes

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.model.LivenessSessionState
import app.lecture.repository.SessionListRepository
import app.text2.DashboardEvent
import app.ui.FunctionObserver18
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDataItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DormeViaListViewModel(
        private val activitiesRepository: SessionListRepository
) : BaseViewModel() {

    /**
     * The observers here never read the event value; each emission only starts one fetch of its
     * kind.
     */
    private val sloTrigger = MutableLiveData<DashboardEvent>()
    private val cloTrigger= MutableLiveData<DashboardEvent>()

    /**
     * Replaced only when a response carries a non-empty list, so after a failed or empty fetch
     * these keep the previous items even though that response is still posted.
     */
    var sloItems : ArrayList<SloItem> = arrayListOf()
    var cloItems : ArrayList<CloDataItem> = arrayListOf()
    /**
     * Read when the coroutine runs, not when the trigger fires, so these ids must be set before
     * refreshSlo or refreshClo is called.
     */
    var courseId : String = TextFormatter.emptyText()
    var termId : String = TextFormatter.emptyText()
    var programId : String = TextFormatter.emptyText()
    var sectionId : String = TextFormatter.emptyText()
    private val sloMediator = MediatorLiveData<SloResponse>()
    val sloResponse: LiveData<SloResponse> = sloMediator
    private val cloMediator = MediatorLiveData<CloResponse>()
    val cloResponse: LiveData<CloResponse> = cloMediator
    /**
     * Counts SLO and CLO loads started but not yet completed. If both are triggered the count is
     * 2: the first completion leaves 1 and the flags stay set, and the second reaches 0 and clears
     * them.
     */
    private var activeLoads = 0

    init {
        try {
            var job: Job? = null
            sloMediator.addSource(sloTrigger, FunctionObserver18 {
                try {

                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                    activeLoads++
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {
                        val response = activitiesRepository.getSessionsSlo(courseId, termId)
                        // A false status or an empty list leaves sloItems as it was.
                        if ((response?.status == true) &&
                                (response.sloListItem?.isNotEmpty() == true)) {
                            sloItems = response.sloListItem ?: arrayListOf()
                        }

                        // A job cancelled by a newer trigger does not publish, so a superseded
                        // response cannot overwrite the newer one.
                        if (isActive) {
                            sloMediator.value = response
                        }

                    }
                    // The completion handler runs on normal end, failure or cancellation alike, so
                    // each launched load decrements the shared count once.
                    job?.invokeOnCompletion {
                        // ✅ Reset liveness tracking once no load is left running
                        if (--activeLoads == 0) {
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                        }
                    }

                } catch (e: Exception) {
                    // If starting the load throws, the flags are cleared and the error is logged,
                    // and the exception does not leave the observer.
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", e)
                }
            })
        } catch (e: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", e)

        }

        try {

            var job: Job? = null
            cloMediator.addSource(cloTrigger, FunctionObserver18 {
                try {

                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                    activeLoads++
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {

                        // The CLO list is fetched by course and program, and no status field is
                        // checked before cloItems is replaced.
                        val response = activitiesRepository.getSessionsClo(courseId,programId)
                        if ((response?.cloData?.cloListDataItem?.isNotEmpty() == true)) {
                            cloItems = response.cloData?.cloListDataItem ?: arrayListOf()
                        }

                        if (isActive) {
                            cloMediator.value = response
                        }

                    }
                    job?.invokeOnCompletion {
                        // ✅ Reset liveness tracking once no load is left running
                        if (--activeLoads == 0) {
                            LivenessSessionState.livenessPassed = false
                            LivenessSessionState.startTime = null
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", e)
                }
            })
        } catch (e:Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", e)
        }
    }

    /**
     * These functions only emit; the mediator sources, and so the fetches, run only while
     * cloResponse or sloResponse has an active observer.
     */
    fun refreshClo() {
        cloTrigger.emitSignal()
    }

    fun refreshSlo() {
        sloTrigger.emitSignal()
    }
}
