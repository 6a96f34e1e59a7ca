/*
 * Loads a course's documents page by page, stars and unstars them, fetches one document's detail,
 * and routes storage-permission and navigation events for the screen. Public methods post values
 * into private MutableLiveData triggers. In init, each trigger is a source of a MediatorLiveData
 * that launches a repository call in viewModelScope and publishes the response. The load, reload
 * and star paths all change the shared documents list and paging fields. Requests read course,
 * searchQuery and starredOnly when they run, so those must be set before loadStarredDocuments or
 * reloadDocuments is called.
 */
package daldalio

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.types.Permission
import app.data.model.LivenessSessionState
import app.data.model.MediaType
import app.lecture.repository.DocumentRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.isTrue
import app.ui.urlEncode
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The exposed mediators only react to their triggers while something observes them, so a trigger
 * posted with no active observer is not acted on until observation begins.
 */
class DocumentInScheduleViewModel(
    private val repository: DocumentRepository,
    private val preferenceManager: AppPreferences,

    ) : BaseViewModel() {

    /**
     * Emits the server's star or unstar response after the shared list entry has already been
     * updated.
     */
    internal val starredDocumentsLive: LiveData<StarredDocumentResponse>
    val documentsLive: LiveData<DocumentListResponse>
    private val starToggle = MutableLiveData<DocumentItem>()
    private val loadStarredTrigger = MutableLiveData<DashboardEvent>()
    /**
     * Passed to every list request, so changing it only takes effect on the next load or reload.
     */
    var starredOnly = false
    /**
     * Derived from the last list response; false when that response is null.
     */
    var hasMorePages = false
    /**
     * Shared by the paged load, the reload and the star mediator; the two load paths mutate it
     * directly.
     */
    val documents = ArrayList<DocumentItem?>()
    val reloadedDocumentsLive: LiveData<DocumentListResponse>
    /**
     * 1-based page of the last list request; reload resets it and the paged load advances it.
     */
    private var pageNumber = 1
    /**
     * Nullable because it is copied straight from the response; a null value stops the paged load
     * from advancing.
     */
    private var totalPages: Int? = 1
    private val reloadTrigger = MutableLiveData<DashboardEvent>()

    var course: CourseItem? = null
    private val permissionResults = MutableLiveData<Pair<Int, List<Permission>>>()
    private val permissionRequests = MutableLiveData<Pair<Int, List<Permission>>>()
    private val storagePermissions = listOf(Permission.WRITE_STORAGE, Permission.READ_STORAGE)
    private val storageRequests = MutableLiveData<DashboardEvent>()
    /**
     * These aliases are the same objects as the backing fields, so getters hand out the writable
     * instances.
     */
    private val permissionRequestsLive: MutableLiveData<Pair<Int, List<Permission>>> = permissionRequests
    private val permissionResultsLive: MutableLiveData<Pair<Int, List<Permission>>> = permissionResults
    private val storageRequestsLive: LiveData<DashboardEvent> = storageRequests
    private val courseSelection = MutableLiveData<CourseItem>()
    /**
     * Identity map, so observers get every course posted through selectCourse.
     */
    private val courseLive: LiveData<CourseItem> = courseSelection.map { it }

    /**
     * Read when a list request runs, not when this property is assigned.
     */
    var searchQuery: String? = TextFormatter.emptyText()
    private val downloadRequests = MutableLiveData<Pair<Boolean, String?>>()
    internal val singleDocumentLive: LiveData<Pair<Boolean, SingleDocumentResponse?>>

    /**
     * The job variables are locals captured by the source lambdas, so each lambda can cancel its
     * own previous request.
     */
    init {
        var starToggleJob: Job? = null
        var loadStarredJob: Job? = null
        var reloadDocumentsJob: Job? = null
        var singleDocumentJob: Job? = null
        val starredMediator = MediatorLiveData<StarredDocumentResponse>()
        // The outer catch covers registering the source; the inner catch covers launching the
        // request.
        try {
            starredMediator.addSource(starToggle) { document ->
                try {
                    // Flags a request in progress with a start time. The coroutine clears the flag
                    // after the response, and a failed launch clears it in the catch.
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(
                        DateUtils2.getCurrentDate()
                    )
                    // Cancelling the earlier toggle means only the latest toggle's response is
                    // published, because a cancelled job fails the isActive check below.
                    starToggleJob?.takeIf { it.isActive }?.cancel()
                    starToggleJob = viewModelScope.launch {
                        var response: StarredDocumentResponse? = null
                        response =
                            repository.starUnStarDocument(
                                document?.documentId,
                                document?.name,
                                document?.starred,
                            )
                        // toggleStar already flipped the flag, so success keeps it and failure
                        // flips it back. Example: starred false becomes true and true is sent; on
                        // failure the list entry gets !true, which is false again.
                        try {
                            if (response?.status == true) {
                                documents.find {
                                    it?.documentId == document?.documentId
                                }?.starred = document?.starred
                            } else {
                                documents.find {
                                    it?.documentId == document?.documentId
                                }?.starred = !document?.starred.isTrue()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(
                            null
                        )
                        // Prevents a job cancelled mid-request from overwriting the value of a
                        // newer one.
                        if (isActive) {
                            starredMediator.value = response
                        }

                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(
                        null
                    )
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(
                null
            )
            Log.e("CoMap", "coMap: ", e)
        }
        starredDocumentsLive = starredMediator
        val documentsMediator = MediatorLiveData<DocumentListResponse>()
        try {
            documentsMediator.addSource(loadStarredTrigger) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(
                        DateUtils2.getCurrentDate()
                    )
                    // A new page request replaces a running one instead of appending twice.
                    loadStarredJob?.takeIf { it.isActive }?.cancel()
                    loadStarredJob = viewModelScope.launch {
                        var response: DocumentListResponse? = null
                        // The page advances only while below totalPages, with null treated as 0.
                        // Example: page 1 of 3 requests page 2; with totalPages null the current
                        // page is requested again.
                        if (pageNumber < totalPages ?: 0) {
                            pageNumber++
                        }
                        // The page size is fixed at 10 in both the paged load and the reload.
                        response = repository.getDocumentListForCourse(
                            pageNumber,
                            10,
                            searchQuery,
                            starredOnly,
                            course
                        )
                        totalPages = response?.totalPages
                        // Appends rather than replaces; a null response or list adds nothing.
                        documents.addAll(response?.documentList ?: ArrayList())
                        // With currentPage 2 and totalPages 3 this is true; with 3 of 3, or both
                        // null, it is false.
                        hasMorePages = response?.currentPage != response?.totalPages
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(
                            null
                        )
                        if (isActive) {
                            documentsMediator.value = response
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(
                        null
                    )
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(
                null
            )
            Log.e("CoMap", "coMap: ", e)
        }
        documentsLive = documentsMediator
        val reloadedMediator = MediatorLiveData<DocumentListResponse>()
        try {
            reloadedMediator.addSource(reloadTrigger) {
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(
                        DateUtils2.getCurrentDate()
                    )
                    // Reload also cancels any running page load, so a stale page is not appended
                    // after the list is cleared.
                    reloadDocumentsJob?.takeIf { it.isActive }?.cancel()
                    loadStarredJob?.takeIf { it.isActive }?.cancel()
                    reloadDocumentsJob = viewModelScope.launch {
                        var response: DocumentListResponse? = null
                        // Always requests the first page, whatever the current page is.
                        pageNumber = 1
                        response = repository.getDocumentListForCourse(
                            pageNumber,
                            10,
                            searchQuery,
                            starredOnly,
                            course
                        )
                        totalPages = response?.totalPages
                        // Clearing happens only after the response arrives, so the old entries
                        // stay visible during the request.
                        documents.clear()
                        documents.addAll(response?.documentList ?: ArrayList())
                        hasMorePages = response?.currentPage != response?.totalPages
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(
                            null
                        )
                        if (isActive) {
                            reloadedMediator.value = response
                        }

                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(
                        null
                    )
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(
                null
            )
            Log.e("CoMap", "coMap: ", e)
        }
        reloadedDocumentsLive = reloadedMediator
        val singleDocumentMediator = MediatorLiveData<Pair<Boolean, SingleDocumentResponse?>>()
        try {
            singleDocumentMediator.addSource(downloadRequests) { request ->
                try {
                    LivenessSessionState.setLivenessPassed(true)
                    LivenessSessionState.setStartTime(
                        DateUtils2.getCurrentDate()
                    )
                    singleDocumentJob?.takeIf { it.isActive }?.cancel()
                    singleDocumentJob = viewModelScope.launch {
                        var response: SingleDocumentResponse? = null
                        // The second element is the document id; the first (isDownload) is paired
                        // with the response so the observer knows what was asked.
                        response = repository.getSingleDocumentDetail(request.second)
                        LivenessSessionState.setLivenessPassed(false)
                        LivenessSessionState.setStartTime(
                            null
                        )
                        if (isActive) {
                            singleDocumentMediator.value = request.first to response
                        }

                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLivenessPassed(false)
                    LivenessSessionState.setStartTime(
                        null
                    )
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLivenessPassed(false)
            LivenessSessionState.setStartTime(
                null
            )
            Log.e("CoMap", "coMap: ", e)
        }
        singleDocumentLive = singleDocumentMediator
    }

    /**
     * 0 returns only starred entries, 1 returns a copy of the whole list (the loop breaks after
     * its first pass), and any other position, null or an empty list returns an empty list.
     */
    fun filterDocuments(position: Int?): ArrayList<DocumentItem?> {
        val documentsList = ArrayList<DocumentItem?>()
        for (document in documents) {
            when {
                position == 0 -> {
                    if (document?.starred == true) {
                        documentsList.add(document)
                    }
                }

                position == 1 -> {
                    documentsList.addAll(documents)
                    break
                }
            }
        }
        return documentsList
    }

    fun selectCourse(courseItem: CourseItem?) {
        // postValue delivers on the main thread later; several posts before delivery keep only the
        // last.
        courseSelection.postValue(courseItem)
    }

    fun getCourseLive(): LiveData<CourseItem> = courseLive

    fun requestStoragePermission() {
        // On API 33 and above the storage signal fires with no runtime request; below that, code
        // 10 with write and read storage is requested.
        if (Build.VERSION.SDK_INT >= 33) {
            storageRequests.emitSignal()
        } else {
            permissionRequests.postValue(10 to storagePermissions)
        }
    }

    fun getStorageRequests(): LiveData<DashboardEvent> {
        return storageRequestsLive
    }

    fun getPermissionRequests(): MutableLiveData<Pair<Int, List<Permission>>> = permissionRequestsLive

    /**
     * The result comes back through singleDocumentLive paired with isDownload.
     */
    fun requestDownload(isDownload: Boolean, documentId: String?) {
        downloadRequests.postValue(isDownload to documentId)
    }

    fun getPermissionResults(): MutableLiveData<Pair<Int, List<Permission>>> = permissionResultsLive

    /**
     * The viewer URL is the pdfUrl preference, then auth/viewer?url=, then the trimmed,
     * URL-encoded document URL; it opens HelpActivity with extra.url and extra.title.
     */
    fun openDocumentViewer(url: String?, mime: String?, title: String?) {
        val mediaType = MediaType.IMAGE
        var url = "${preferenceManager.pdfUrl}auth/viewer?url=${url?.trim()?.urlEncode()}"
        var bundle = Bundle()
        bundle.putString("extra.url", url)
        bundle.putString("extra.title", title)
        var options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(
            ActivityNavigation(
                HelpActivity::class.java,
                false,
                options
            )
        )
    }

    /**
     * Copies the schedule's session fields into a SessionBundle, with mergeStatus defaulting to
     * false. The bundle is passed as JSON under session_item, so the receiver must parse it with
     * the same field layout.
     */
    fun openSchedule(currentSchedule: ScheduleItem?) {
        val sessionTaker: ScheduleItem? = currentSchedule
        val sessionBundle = SessionBundle(
            sessionTaker?.session?.sessionId, sessionTaker?.courseId,
            sessionTaker?.instCalendarId, sessionTaker?.programId,
            sessionTaker?.yearNo, sessionTaker?.scheduleId,
            sessionTaker?.levelNo, sessionTaker?.type,
            sessionTaker?.mergeStatus ?: false,
            sessionTaker?.rotation, sessionTaker?.term,
            sessionTaker?.rotationCount
        )

        val bundle = Bundle()
        bundle.putString("session_item", Gson().toJson(sessionBundle))

        var options = ActivityNavigationOptions()
        options.extras = bundle
        navigate(
            ActivityNavigation(
                SessionDetailActivity::class.java,
                false,
                options
            )
        )
    }

    /**
     * Flips the flag on the caller's object before the server answers, so the UI changes at once;
     * a null document does nothing.
     */
    fun toggleStar(document: DocumentItem?) {
        document?.let {
            it.starred = !document.starred.isTrue()
            starToggle.postValue(document)
        }
    }

    /**
     * Only request code 10 is handled. A grant fires the same storage signal as the API 33 path,
     * and a denial posts the permissions to the results stream.
     */
    fun onPermissionResult(reqCode: Int, granted: Boolean) {
        if (reqCode == 10) {
            if (granted) {
                storageRequests.emitSignal()
            } else {
                permissionResults.postValue(10 to storagePermissions)
            }
        }
    }

    /**
     * Appends the next page through the paged path, filtered by starredOnly and searchQuery.
     */
    fun loadStarredDocuments() {
        loadStarredTrigger.emitSignal()
    }

    /**
     * Replaces the list with page 1 of the current filters and cancels any running page load.
     */
    fun reloadDocuments() {
        reloadTrigger.emitSignal()
    }
}
