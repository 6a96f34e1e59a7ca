/*
 * Backs a document list screen. It loads paged document lists, star changes and single-document
 * lookups through the repository, and exposes the results, together with permission and navigation
 * signals, as LiveData. A caller first passes the screen arguments to readSessionBundle, which
 * stores the session details and lookup key and fires the refresh trigger. refresh and loadMore
 * then fill allDocs ten items per page, and FilterData slices that list per tab. While each
 * pipeline's request is in flight, it marks the liveness session state as passed with a start
 * time, and clears it afterwards.
 */
package app.documents

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.ui.emitSignal
import app.ui.isTrue
import app.ui.urlEncode
import app.ui.util.currentTime
import app.ui.util.emptyText
import app.ui.base.BaseViewModel
import app.data.model.LivenessSessionState
import app.preferences.AppPreferences
import app.lecture.repository.DocumentRepository
import app.text2.DashboardEvent
import app.common.types.Permission
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions

import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson

import com.google.gson.reflect.TypeToken as a_2

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Feeds four result streams from trigger LiveData; each trigger starts a coroutine that cancels
 * the previous one of its kind (for stars, the previous one for the same document), so only the
 * newest request per stream (per document for stars) posts a result.
 */
class DocumentViewModel(
    private val repository: DocumentRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Receives only the appended pages from loadMore. First loads and refreshes arrive on
     * _refreshResult instead, so an observer needs both to follow allDocs.
     */
    private val _documentsResult = MediatorLiveData<DocumentListResponse?>()
    private val _refreshResult = MediatorLiveData<DocumentListResponse?>()

    private val _starredResult = MediatorLiveData<StarredDocumentResponse?>()

    /**
     * Plain holder set by setSessionItem. Unlike the streams below, it is not fed by any
     * repository call.
     */
    private val _courseResult1 = MutableLiveData<SessionItem?>()
    /**
     * The identity map exposes the value as read-only LiveData. Like any mapped LiveData, it only
     * updates while it has an observer.
     */
    val courseResult1: LiveData<SessionItem?> = _courseResult1.map { it }

    /**
     * The Boolean is the isDownload flag given to requestDocument, carried through unchanged so
     * the observer knows what to do with the fetched document.
     */
    private val _documenResult = MediatorLiveData<Pair<Boolean, SingleDocumentResponse?>?>()
    /**
     * The four trigger fields below start the pipelines wired in init. As MediatorLiveData
     * sources, they are only heard while the matching result LiveData has an active observer, and
     * then the latest pending value is delivered.
     */
    private val _refreshIt = MutableLiveData<DashboardEvent>()
    private val _loadMoreIt = MutableLiveData<DashboardEvent>()
    private val _starredIt = MutableLiveData<DocumentItem?>()
    private val _documentIt = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * Both storage permissions are requested and reported together under request code 10.
     */
    private val storagePermissions = listOf(Permission.WRITE_STORAGE, Permission.READ_STORAGE)

    /**
     * The accumulated document list for the current key. Refresh clears and refills it, loadMore
     * appends to it, and a star result edits the starred flag of matching entries in place.
     */
    var allDocs: ArrayList<DocumentItem?> = ArrayList()
        private set

    val documentsResult: LiveData<DocumentListResponse?> = _documentsResult
    val refreshResult: LiveData<DocumentListResponse?> = _refreshResult
    internal val documenResult: LiveData<Pair<Boolean, SingleDocumentResponse?>?> = _documenResult
    var details: SessionBundle? = null
        private set

    var key: String? = emptyText()
        private set

    var CourseId: String? = emptyText()
        private set

    private val _permissionGranted = MutableLiveData<DashboardEvent>()
    val permissionGranted: LiveData<DashboardEvent> = _permissionGranted

    private val _permissionDenied = MutableLiveData<Pair<Int, List<Permission>>?>()
    val permissionDenied: MutableLiveData<Pair<Int, List<Permission>>?> = _permissionDenied

    private val _permissionRequested = MutableLiveData<Pair<Int, List<Permission>>?>()
    val permissionRequested: MutableLiveData<Pair<Int, List<Permission>>?> = _permissionRequested

    /**
     * Last page number fetched. Refresh resets it to 1 and loadMore advances it.
     */
    private var pageNo: Int = 1
    var hasMorePages: Boolean = false
    /**
     * Page count from the last response. It becomes null if the response is null or has no count.
     */
    private var TotalPages: Int? = 1
    internal val starredResult: LiveData<StarredDocumentResponse?> = _starredResult

    /**
     * Reads the JSON stored under "session_item" into a SessionBundle, and can leave details null
     * if the bundle or string is missing. It then emits the refresh signal, so the first list load
     * waits on this call.
     */
    fun readSessionBundle(bundle: android.os.Bundle?) {
        val sessionBundle: SessionBundle? = Gson().fromJson(
            bundle?.getString("session_item"),
            object : a_2<SessionBundle?>() {}.type
        )
        details = sessionBundle

        // Prefers the session id and falls back to the schedule id when sessionId is null or
        // empty. For example, sessionId "" with scheduleId "s9" gives key "s9".
        key = if (TextUtils.isEmpty(details?.sessionId)) details?.scheduleId else details?.sessionId

        CourseId = details?.courseId
        _refreshIt.emitSignal()
    }

    fun refresh() = _refreshIt.emitSignal()
    fun loadMore() = _loadMoreIt.emitSignal()

    fun setSessionItem(sessionItem: SessionItem?) {
        _courseResult1.value = sessionItem
    }

    /**
     * Tab 0 gives a new list of starred items, and tab 1 gives allDocs itself rather than a copy.
     * Any other tab, including null, gives an empty list.
     */
    fun FilterData(tab: Int?): ArrayList<DocumentItem?> {
        var filtered = ArrayList<DocumentItem?>()
        val allItems = allDocs

        when (tab) {
            0 -> { // Starred
                for (item in allItems) {
                    if (item?.starred.isTrue()) {
                        filtered.add(item)
                    }
                }
            }
            1 -> { // All Documents
                filtered = allItems
            }
        }
        return filtered
    }


    fun openDocumentViewer(url: String?, mime: String?, title: String?) {
        // Builds the viewer address by appending the trimmed, URL-encoded document url to the
        // stored base address as its url query parameter.
        @Suppress("DEPRECATION") var URLs = preferenceManager.pdfUrl + "auth/viewer?url=" + url?.trim()?.urlEncode()

        val bundle = Bundle().apply {
            putString("extra.url", URLs)
            putString("extra.title", title)
        }

        val info = ActivityNavigationOptions().apply {
            extras = bundle
        }
        // Opens HelpActivity with the viewer address and title as extras, through the base class's
        // navigate.
        navigate(ActivityNavigation(HelpActivity::class.java, false, info))

    }

    /**
     * Only posts the pair. The DocumentById pipeline in init does the fetch once documenResult is
     * observed.
     */
    fun requestDocument(isDownload: Boolean, documentId: String?) {
        _documentIt.value = Pair(isDownload, documentId)
    }

    /**
     * Passed as the second argument of every getDocumentList call, so change it before refresh or
     * loadMore to affect the next page.
     */
    var sessionEnable: Boolean = false

    /**
     * On API 33 and above, this reports granted straight away with no storage permission request.
     * Below that, it asks the screen to request both storage permissions with code 10, and the
     * answer returns through permissionRequest.
     */
    fun permissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _permissionGranted.emitSignal()
        } else {
            val reqCode = 10
            _permissionRequested.value = Pair(reqCode, storagePermissions)
        }
    }

    /**
     * Copies schedule fields into a SessionBundle, taking the session id from the nested session.
     * A null schedule gives all-null fields. The comparison with true makes a null mergeStatus
     * false.
     */
    fun prepareCourseInfo(schedule: ScheduleItem?): SessionBundle {
        return SessionBundle(
            sessionId = schedule?.session?.sessionId,
            courseId = schedule?.courseId,
            instCalendarId = schedule?.instCalendarId,
            programId = schedule?.programId,
            yearNo = schedule?.yearNo,
            scheduleId = schedule?.scheduleId,
            levelNo = schedule?.levelNo,
            type = schedule?.type,
            mergeStatus = schedule?.mergeStatus == true,
            rotation = schedule?.rotation,
            term = schedule?.term,
            rotationCount = schedule?.rotationCount
        )
    }

    /**
     * Flips the flag on the object itself before the server call, so the list shows the new state
     * at once. Null items are ignored. For example, null or false starred becomes true.
     */
    fun toggleStars(clickedItem: DocumentItem?) {
        if (clickedItem != null) {
            clickedItem.starred = !clickedItem.starred.isTrue()
            _starredIt.value = clickedItem
        }
    }

    init {


//**************************************************************************************************
//StarredDocument
//**************************************************************************************************
        try {
            // Declared outside the source lambda so that each trigger can see the job and item
            // from the previous one.
            var starredJob: Job? = null
            var starredItem: DocumentItem? = null
            _starredResult.addSource(_starredIt) {
                try {
                    // Marks the liveness state as passed and records a start time for the duration
                    // of the request.
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(currentTime())
                    // cancel a request that is still running before starting a new one
                    if (starredJob?.isActive == true && starredItem?.documentId == it?.documentId) starredJob?.cancel()
                    starredItem = it
                    starredJob = viewModelScope.launch {
                        val result = repository.starUnStarDocument(
                            it?.documentId,
                            it?.name,
                            it?.starred
                        )
                        try {
                            // On server success, this copies the new flag to the matching allDocs
                            // entry. Otherwise it sets the entry to the opposite of the requested
                            // flag. For example, a request to star (true) that fails leaves the
                            // entry false.
                            if (result?.status == true) allDocs.find { doc1 -> it?.documentId == doc1?.documentId }?.starred =
                                it?.starred else allDocs.find { doc -> it?.documentId == doc?.documentId }?.starred =
                                !it?.starred.isTrue()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs only after starUnStarDocument returns, so a job cancelled while
                        // suspended in that call skips these resets.
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) _starredResult.postValue(result)
                    }
                } catch (e: Exception) {
                    // This try covers only the setup done when the trigger fires, not the
                    // coroutine, which runs later.
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap",
                        "coMap: ",
                        e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap",
                "coMap: ",
                e)
        }
//**************************************************************************************************
//DocumentById
//**************************************************************************************************
        try {
            // Shared across trigger emissions so a new lookup can cancel one still running.
            var documentJob: Job? = null
            _documenResult.addSource(_documentIt) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(currentTime())
                    // cancel a request that is still running before starting a new one
                    if (documentJob?.isActive == true) documentJob?.cancel()
                    documentJob = viewModelScope.launch {
                        // Passes the document id, which may be null, directly to the repository.
                        val result =
                            it.second.let {
                                repository.getSingleDocumentDetail(
                                    it
                                )
                            }
                        // Pairs the original isDownload flag with the fetched response, which may
                        // be null.
                        val documentPair = Pair(it.first, result)
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) _documenResult.postValue(documentPair)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap",
                        "coMap: ",
                        e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap",
                "coMap: ",
                e)
        }

//**************************************************************************************************
//AllDocumentsSection
//**************************************************************************************************
        var loadMoreJob: Job? = null
        // loadMoreJob is declared outside this try so the refresh pipeline below can also cancel
        // it.
        try {
            _documentsResult.addSource(_loadMoreIt) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(currentTime())
                    // cancel a request that is still running before starting a new one
                    if (loadMoreJob?.isActive == true) loadMoreJob?.cancel()
                    loadMoreJob = viewModelScope.launch {

                        // Advances only while pages remain. With pageNo 1 and 3 total pages, it
                        // asks for page 2. With pageNo 3 of 3, or a null total treated as 0, it
                        // asks for the same page again.
                        val nextPage = if (pageNo < (TotalPages ?: 0)) pageNo + 1 else pageNo
                        val result = repository.getDocumentList(
                            nextPage,
                            sessionEnable,
                            10,
                            CourseId,
                            key,
                            details
                        )

                        // pageNo is set only after the call returns, so a cancelled request leaves
                        // the page counter unchanged.
                        TotalPages = result?.totalPages
                        pageNo = nextPage

                        // Appends the page to allDocs. A null list adds nothing.
                        allDocs.addAll(result?.documentList ?: ArrayList())
                        // updating the hasMorePages after results
                        hasMorePages = result?.currentPage != result?.totalPages
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) _documentsResult.postValue(result)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap",
                        "coMap: ",
                        e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap",
                "coMap: ",
                e)
        }

        //**************************************************************************************************
//AllDocumentsSections
//**************************************************************************************************
        try {
            // Holds the running refresh so a newer refresh can cancel it.
            var refreshJob: Job? = null
            _refreshResult.addSource(_refreshIt) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(currentTime())
                    // cancel a request that is still running before starting a new one
                    if (refreshJob?.isActive == true) refreshJob?.cancel()
                    // Also stops any pending page append. Otherwise it could add a later page
                    // after the list has been cleared and refilled from page 1.
                    loadMoreJob?.cancel()
                    refreshJob = viewModelScope.launch {
                        // reset page number to refresh data
                        pageNo = 1

                        val result = repository.getDocumentList(
                            pageNo,
                            sessionEnable,
                            10,
                            CourseId,
                            key,
                            details
                        )

                        // allDocs is cleared only after the new first page has arrived, so the old
                        // list stays in place until then.
                        TotalPages = result?.totalPages

                        // flush/clear data before adding refreshed docs
                        allDocs.clear()

                        allDocs.addAll(result?.documentList ?: ArrayList())
                        // updating the hasMorePages after results
                        hasMorePages = result?.currentPage != result?.totalPages
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(null)
                        if (isActive) _refreshResult.postValue(result)
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(null)
                    Log.e("CoMap",
                        "coMap: ",
                        e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(null)
            Log.e("CoMap",
                "coMap: ",
                e)
        }
    }

    /**
     * Handles the screen's permission answer. Only request code 10 is acted on, and any other code
     * is ignored without a signal.
     */
    fun permissionRequest(reqCode: Int, grantResult: Boolean) {
        if (reqCode == 10) {
            if (grantResult) {
                _permissionGranted.emitSignal()
            } else {
                // Reports the denial with the same code and permission list that were requested.
                _permissionDenied.value = Pair(reqCode, storagePermissions)
            }
        }
    }
}
