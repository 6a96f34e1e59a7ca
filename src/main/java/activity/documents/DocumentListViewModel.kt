/*
 * Keeps a paged list of document attachments and the session choices for the selected course, both
 * fetched through repositories. Callers set selectedCourse, sessionFilter and searchQuery, then
 * call loadMoreDocuments to append the next page or reloadDocuments to start again from page 1.
 * The two document blocks share currentPage, totalPages, documentItems and hasNextPage.
 * requestSessions signals the course trigger, whose block rebuilds sessionItems with an ALL entry
 * first.
 */
package activity.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lecture.repository.ActivitiesRepository
import app.lecture.repository.DocumentRepository
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.coMap
import app.ui.emitSignal
import app.ui.util.TextFormatter
import app.ui.util.filterRegularSessions
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import com.zalvario.module.core.models.document.DocumentItem
import com.zalvario.module.core.models.document.DocumentListResponse

class DocumentListViewModel(
    private val activitiesRepository: ActivitiesRepository,
    private val repository: DocumentRepository
) : BaseViewModel() {

    // PROPERTIES
    var hasNextPage = false

    // Local selection state
    var selectedCourse: CourseItem? = null

    // API response
    var documentListResponse: DocumentListResponse? = null
    private val pageTrigger = MutableLiveData<DashboardEvent>()
    private val resetTrigger = MutableLiveData<DashboardEvent>()
    /**
     * The page block raises this before fetching, but only while it is below totalPages. With both
     * at 1, the first load fetches page 1; after a response reporting 3 pages, later loads fetch
     * 2, then 3, then stay at 3.
     */
    private var currentPage: Int = 1
    /**
     * A null response leaves this null, which the page block reads as 0, so the page number stops
     * advancing.
     */
    private var totalPages: Int? = 1
    val documentItems = arrayListOf<DocumentItem>()

    val sessionItems = arrayListOf<SessionForUser>()
    private val courseIdTrigger = MutableLiveData<String>()



    // Active filter values
    var searchQuery: String = TextFormatter.emptyText()
    private var searchKeyword: String = TextFormatter.emptyText()
    var sessionFilter: String = TextFormatter.emptyText()
    private var documentStatus: String =  "not_draft"

    // Data Source
    val documentsLiveData: LiveData<DocumentListResponse> = coMap(pageTrigger) { event ->
        if (currentPage < (totalPages ?: 0)) currentPage++

        // Get attachments
        documentListResponse = repository.getDocumentAttachment(currentPage, 10, sessionFilter, selectedCourse, searchQuery)
        totalPages = documentListResponse?.totalPages
        documentListResponse?.documentList?.let { documentItems.addAll(it) }
        // For example, currentPage 2 of 3 gives true and 3 of 3 gives false; a null response makes
        // both sides null, giving false.
        hasNextPage = (documentListResponse?.currentPage != documentListResponse?.totalPages)
        documentListResponse
    }

    // Data Source
    val reloadedDocuments: LiveData<DocumentListResponse> = coMap(resetTrigger) { event ->
        currentPage = 1
        // Get attachments
        documentListResponse = repository.getDocumentAttachment(currentPage, 10, sessionFilter, selectedCourse, searchQuery)
        totalPages = documentListResponse?.totalPages
        // The list is cleared only after the fetch, so the old items stay until page 1 arrives.
        documentItems.clear()
        documentListResponse?.documentList?.let { documentItems.addAll(it) }
        hasNextPage = (documentListResponse?.currentPage != documentListResponse?.totalPages)
        documentListResponse
    }

    fun loadMoreDocuments() {
        pageTrigger.emitSignal()
    }
    fun reloadDocuments() {
        resetTrigger.emitSignal()
    }

    val sessionsLiveData: LiveData<SessionsForUserResponse> = coMap(courseIdTrigger) { courseId ->
        // Fetch sessions from API
        val sessionsResponse = activitiesRepository.getSessionListForActivity(selectedCourse?.courseId, selectedCourse?.institutionCalendarId, selectedCourse?.programId, selectedCourse?.yearNo, selectedCourse?.levelNo, selectedCourse?.rotation, selectedCourse?.rotationCount, selectedCourse?.term )

        // Add "ALL" option
        val allSessions = SessionForUser(null, null, null, null, null, "ALL", null, null, null)
        // Clearing first keeps a single ALL entry, with null fields, at index 0.
        sessionItems.clear()
        sessionItems.add(allSessions)

        // Add the remaining sessions
        val sessionListFiltered = ArrayList<SessionForUser?>(sessionsResponse?.sessionList.orEmpty()).filterRegularSessions().filterNotNull()
        sessionItems .addAll(sessionListFiltered)
        // Emit sessions
        sessionsResponse
    }
    fun requestSessions() {
        // The session block reads selectedCourse directly rather than the emitted id.
        courseIdTrigger.value = selectedCourse?.courseId
    }

}
