/*
 * Loads the PLO list for a curriculum and publishes the response through ploResponse, holding the
 * liveness flags set while the fetch runs. Calling refreshPlo emits on a trigger, and the
 * mediator's observer cancels any earlier fetch and launches a new one. The fetched items are then
 * read by getCurriculumNames to fill a selection list. selectDomains reads the same items to
 * return the domains of the chosen entry and record its name in ploName.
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
import app.ui.FunctionObserver19
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloDataItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloDomain
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DormeViaPLOListViewModel(
    private val activitiesRepository: SessionListRepository
) : BaseViewModel() {

    private val ploTrigger = MutableLiveData<DashboardEvent>()
    private var ploDomains : ArrayList<PloDomain> = arrayListOf()
    /**
     * Overwritten by every response, so a fetch without data leaves it null, and then both
     * getCurriculumNames and selectDomains return empty lists.
     */
    var ploItems : ArrayList<PloDataItem>? = arrayListOf()
    /**
     * Read inside the coroutine, so it must be assigned before refreshPlo is called.
     */
    var curriculumId: String = ""
    var ploName: String = ""
    var programId : String = TextFormatter.emptyText()
    var sectionId : String = TextFormatter.emptyText()
    var termId : String = TextFormatter.emptyText()
    var domainNames: List<String>? = arrayListOf()

    private val ploMediator = MediatorLiveData<PloResponse>()
    val ploResponse: LiveData<PloResponse> = ploMediator

    init {
        try {

            var job: Job? = null
            ploMediator.addSource(ploTrigger, FunctionObserver19 {
                try {

                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils2.getCurrentDate()
                    // Only the latest trigger's fetch is kept; the earlier job is cancelled before
                    // a new one starts.
                    if (job?.isActive == true) job?.cancel()
                    job = viewModelScope.launch {

                        val response = activitiesRepository.getSessionsPlo(curriculumId)
                        ploItems = response?.ploData?.ploListDataItem

                        // ✅ Reset liveness tracking
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null

                        // A fetch superseded by a newer trigger skips publishing its response.
                        if (isActive) {
                            ploMediator.value = response
                        }
                    }
                }
                catch (e:Exception){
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

    fun refreshPlo() {
        ploTrigger.emitSignal()
    }

    /**
     * Keeps one entry per item, using an empty string for a missing name, so a list position
     * matches the same index in ploItems for selectDomains.
     */
    fun getCurriculumNames(): List<String> {
        val curriculumNames = mutableListOf<String>()
        ploItems?.forEach { it ->
            curriculumNames.add(it?.curriculumName ?: "")
        }
        return curriculumNames
    }
    /**
     * position must be a valid index into ploItems or get throws. A null position or null item
     * returns an empty list and leaves ploName unchanged. Otherwise the item's domains are copied
     * into a new list.
     */
    fun selectDomains(position : Int?, selectId : String?): ArrayList<PloDomain>{
        val domains = arrayListOf<PloDomain>()
        val curr =if (position != null) ploItems?.get(position) else null
        if (curr != null)
            ploName = "${curr.name}"
        curr?.domain?.forEach { domain ->
            domains.add(domain)
        }
        return domains
    }

}
