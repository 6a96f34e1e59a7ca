/*
 * Backs a recent-documents screen: it pages document lists out of DocumentRepository into one
 * shared list, stars and unstars documents, fetches single-document details, drives the
 * storage-permission flow and opens the session and viewer screens. Each action follows the same
 * pattern. A public method posts a value or emits a signal on a private MutableLiveData trigger,
 * the init block maps that trigger through coMap to a repository call, and the result is exposed
 * as read-only LiveData through a getter. The paging mapping and the refresh mapping share the
 * documents list and the currentPage, totalPages and hasMore fields.
 */
package recentdocuments

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.types.Permission
import app.lecture.repository.DocumentRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.coMap
import app.ui.emitSignal
import app.ui.isTrue
import app.ui.urlEncode
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.core.models.document.SingleDocumentResponse
import com.zalvario.module.core.models.document.StarredDocumentResponse
import com.zalvario.module.core.ui.help.HelpActivity
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson

 class RecentDocumentsViewModel(
     private val repository: DocumentRepository,
     private val preferences: AppPreferences,
 ) : BaseViewModel() {

     private val firstPageTrigger = MutableLiveData<DashboardEvent>()
     private val refreshTrigger = MutableLiveData<DashboardEvent>()
     private val starChange = MutableLiveData<DocumentItem>()
     private val permissionRequest = MutableLiveData<Pair<Int, List<Permission>>>()
     private val legacyPermissionRequest = MutableLiveData<Pair<Int, List<Permission>>>()
     private val permissionTrigger = MutableLiveData<DashboardEvent>()
     private val downloadRequest = MutableLiveData<Pair<Boolean, String>>()

     private val documentListState: LiveData<DocumentListResponse?>
     private val refreshedDocumentListState: LiveData<DocumentListResponse?>
     private val starredResult: LiveData<StarredDocumentResponse?>
     private val documentResult: LiveData<Pair<Boolean, SingleDocumentResponse?>?>

     /**
      * One list shared by every mapping. Paging appends to it, refresh clears and refills it, and
      * the star mapping edits items in place. getDocuments and filterDocuments(1) hand out this
      * same instance, not a copy.
      */
     private val documents = ArrayList<DocumentItem?>()

     init {
         refreshDocuments()
     }

     /**
      * currentPage holds the last page requested. totalPages becomes null whenever a response is
      * null or carries no total.
      */
     private var currentPage: Int = 1
     private var totalPages: Int? = 1
     private var hasMore: Boolean = false
     private var starredOnly: Boolean = false

     private val storagePermissions = listOf(
         Permission.WRITE_STORAGE,
         Permission.READ_STORAGE,
     )

     val permissionTriggerLive: LiveData<DashboardEvent> get() = permissionTrigger


     init {
         documentListState = firstPageTrigger.coMap<DashboardEvent, DocumentListResponse?>(this) {
             // Advances only while pages remain. For example, after a refresh with totalPages 3,
             // currentPage goes from 1 to 2. A null total counts as 0, so the same page is fetched
             // again.
             if (currentPage < (totalPages ?: 0)) currentPage++
             val result = repository.getDocumentList(currentPage, starredOnly, 10, null, null, null)
             totalPages = result?.totalPages
             result?.documentList?.let { documents.addAll(it) }
             // Worked from the response, not the local counter. Page 2 of 3 gives true, page 3 of
             // 3 gives false, and a null result gives 0 < 0, which is false.
             hasMore = (result?.currentPage ?: 0) < (result?.totalPages ?: 0)
             result
         }

         refreshedDocumentListState =
             refreshTrigger.coMap<DashboardEvent, DocumentListResponse?>(this) {
                 currentPage = 1 // RESET PAGE
                 val result = repository.getDocumentList(currentPage, starredOnly, 10, null, null, null)
                 totalPages = result?.totalPages
                 documents.clear() // Always replace list on refresh
                 result?.documentList?.let {
                     documents.addAll(it)
                 }
                 hasMore = (result?.currentPage ?: 0) < (result?.totalPages ?: 0)
                 result
             }



         // toggleStar has already flipped the flag, so the repository receives the new value. On
         // success the list item keeps that value. Otherwise it is set to the opposite. For
         // example, false becomes true on toggle and goes back to false if the call fails.
         starredResult = starChange.coMap<DocumentItem, StarredDocumentResponse?>(this) { document ->
             val res = repository.starUnStarDocument(document?.documentId,document?.name,document?.starred)
             try {
                 if (res?.status == true) {
                     documents.find { it?.documentId == document?.documentId }?.starred = document?.starred
                 } else {
                     documents.find { it?.documentId == document?.documentId }?.starred = !document?.starred.isTrue()

                 }
             }catch (E:java.lang.Exception){
                 E.printStackTrace()
             }
             res
         }


         documentResult =
             downloadRequest.coMap<Pair<Boolean, String>, Pair<Boolean, SingleDocumentResponse?>?>(this) { pair ->
                 val res = repository.getSingleDocumentDetail(pair.second)
                 pair.first to res
             }
     }

     fun loadFirstPage() {
         firstPageTrigger.emitSignal()
     }

     fun refreshDocuments() {
         refreshTrigger.emitSignal()
     }

     /**
      * Flips the flag before the server answers, so the UI can show the change at once. Because
      * postValue is used, only the last posted value is delivered if several arrive before the
      * main thread runs.
      */
     fun toggleStar(document: DocumentItem?) {
         document?.let {
             it.starred = !it.starred.isTrue()
             starChange.postValue(it)
         }
     }

     fun openSchedule(currentSchedule: ScheduleItem?) {
         // With a null schedule, every field is null except instCalendarId, which falls back to
         // the stored calendar, and mergeStatus, which falls back to false.
         val sessionBundle = SessionBundle(
             sessionId = currentSchedule?.session?.sessionId,
             courseId = currentSchedule?.courseId,
             instCalendarId = currentSchedule?.instCalendarId ?: preferences.getInstitutionCalendar(),
             programId = currentSchedule?.programId,
             yearNo = currentSchedule?.yearNo,
             scheduleId = currentSchedule?.scheduleId,
             levelNo = currentSchedule?.levelNo,
             type = currentSchedule?.type,
             mergeStatus = currentSchedule?.mergeStatus ?: false,
             rotation = currentSchedule?.rotation,
             term = currentSchedule?.term,
             rotationCount = currentSchedule?.rotationCount
         )
         val bundle = Bundle().apply {
             // The bundle is passed as JSON under session_item.
             putString("session_item", Gson().toJson(sessionBundle))
         }
         val options = ActivityNavigationOptions().apply {
             extras = bundle
         }

         navigate(
             ActivityNavigation(
                 SessionDetailActivity::class.java, false, options = options
             )
         )

     }

     /**
      * Position 1 returns the shared list itself. Position 0 returns a new list with only the
      * starred items. Any other position, including null, returns an empty list.
      */
     fun filterDocuments(position: Int?): java.util.ArrayList<DocumentItem?> {
         var filteredList = java.util.ArrayList<DocumentItem?>()
         when (position) {
             1 -> filteredList = documents // Show all
             0 -> filteredList = java.util.ArrayList(documents.filter { it?.starred == true }) // Only starred
             1 -> filteredList.addAll(documents)
         }
         return filteredList
     }

     fun setHasMore(b: Boolean) {
         hasMore = b
     }

     // Handle permission result; 10 is the storage permission request code
     fun onPermissionResult(reqCode: Int, granted: Boolean) {
         // Other request codes are ignored. A denial posts the request again on the retry stream,
         // not on the legacy stream.
         if (reqCode == 10) {
             if (granted) {
                 permissionTrigger.emitSignal()
             } else {
                 permissionRequest.postValue(10 to storagePermissions)
             }
         }
     }


    fun requestPermissions() {
         // On API 33 and later, storage permissions are not requested and the trigger fires at
         // once. Older versions post a request on the stream that getPermissionRequests returns.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             permissionTrigger.emitSignal()
         } else {
             legacyPermissionRequest.postValue(10 to storagePermissions)
         }
     }


     fun requestDownload(isDownload: Boolean, documentId: String) {
         downloadRequest.postValue(isDownload to documentId)

     }

    fun getDocumentListState(): androidx.lifecycle.LiveData<DocumentListResponse?> = documentListState

    fun getDocuments(): java.util.ArrayList<DocumentItem?> = documents

    fun getHasMore(): Boolean = hasMore

    fun setStarredOnly(value: Boolean) {
        starredOnly = value
    }

    fun openViewer(url: String?, title: String?) {
        // The viewer is reached through the stored base URL followed by auth/viewer. The document
        // URL is trimmed and encoded as the url query value. A null url puts the text null into
        // the query, because string templates render null that way.
        val fullUrl = "${preferences.getPdfUrl()}auth/viewer?url=${url?.trim()?.urlEncode()}"
        val bundle = Bundle().apply {
            putString("extra.url", fullUrl)
            putString("extra.title", title)
        }
        val intent = ActivityNavigationOptions().apply {
            extras = bundle
        }
        navigate(ActivityNavigation(HelpActivity::class.java, false, options = intent))
    }

    internal fun getHelpResponseState(): androidx.lifecycle.LiveData<Pair<Boolean, SingleDocumentResponse?>?> = documentResult

    fun getRefreshedDocumentListState(): androidx.lifecycle.LiveData<DocumentListResponse?> =
        refreshedDocumentListState


    /**
     * Carries first-time requests from requestPermissions. Denial retries go out on
     * getPermissionRetryEvents.
     */
    fun getPermissionRequests(): MutableLiveData<Pair<Int, List<Permission>>> = legacyPermissionRequest

    fun getPermissionRetryEvents(): MutableLiveData<Pair<Int, List<Permission>>> {
        return permissionRequest
    }

    /**
     * Delivers the raw server response. The local list has already been corrected by the time it
     * is observed.
     */
    internal fun getStarredResult(): LiveData<StarredDocumentResponse?> {
        return starredResult
    }

    fun getStarredOnly():Boolean{
        return starredOnly
    }



}
