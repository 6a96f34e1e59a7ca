/*
 * Loads a student's disciplinary remarks page by page and exposes them as one UI state stream,
 * with pull-to-refresh, per-remark session detail lookup, and navigation to attachments. Loading
 * starts in init, and each page fetched through the Paginator is mapped to
 * DisciplinaryRemarksModel items, which may include signing attachment URLs, before being added to
 * the backing list. Paging state lives in currentPage, totalPages and refreshGeneration; refresh
 * resets all three so a page mapped before the reset cannot reach the new list. Screen switches
 * such as overview or attachment only change screenType and the selected remark in the same state.
 */
package app.session

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.R
import app.data.repository.DisciplinaryRemarksRepository
import app.discipline.DisciplinaryRemarksResponse
import app.discipline.MergedSessionData
import app.discipline.ReportedBy
import app.discipline.SessionDetailsModel
import app.discipline.StudentDisciplinaryRemark
import app.discipline.UnsignedUrlRequestModel
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.paging.Paginator
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.orDefault
import app.ui.urlEncode
import app.ui.util.UiText
import app.ui.util.formatDateSlashes
import app.ui.util.formatTimeAmPmCapitalized
import app.ui.util.toCapitalized
import app.ui.util.valueOrEmpty
import app.util.fileExtension
import app.util.isImage
import app.util.isVideo
import com.zalvario.module.core.ui.help.HelpActivity
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class DisciplinaryRemarksViewModel(
    private val repository: DisciplinaryRemarksRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Starts with isLoading true, so the first load reports a full-screen load instead of a
     * paginating footer.
     */
    private val uiState = MutableStateFlow(DisciplinaryRemarksViewModelState(isLoading = true))

    /**
     * Public StateFlow of the current UI state.
     *
     * Collectors observe immutable [DisciplinaryRemarksViewModelState] snapshots.
     * Internal mutations update [uiState] atomically via MutableStateFlow.
     */
    val remarksFlow = uiState.map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUiState())

    /**
     * Holds the last page handed to the success hook; loadRemarks stops when this exceeds
     * totalPages.
     */
    private var currentPage: Int = 1
    private var totalPages: Int = 1
    private val remarks = arrayListOf<DisciplinaryRemarksModel>()
    /**
     * Bumped on every refresh so mapping jobs started before it can tell their results are stale.
     */
    private var refreshGeneration = 0

    /**
     * Reusable pagination helper used by [loadRemarks].
     * Encapsulates common pagination flow and override hooks.
     */
    private val pager: Paginator<Int, DisciplinaryRemarksResponse> = Paginator(
        currentPage,
        // === Overridable Hooks ===
        { paginating ->
            uiState.update {
                // Paginating is forced to false while the initial load is still showing, so the
                // two indicators never show together.
                it.copy(
                    isPaginating = if (!uiState.value.isLoading) paginating else false
                )
            }
        },
        { repository.getStudentDisciplinaryRemarks(it, 10) },
        { currentPage + 1 },
        { _ -> uiState.update { it.copy(isLoading = false, isRefreshing = false) } },
        { data, page ->
            currentPage = page
            // The generation is captured before the launch because mapping can suspend while
            // attachment URLs are signed, and a refresh may happen in the meantime.
            val generation = refreshGeneration
            viewModelScope.launch {
                val remarkModel = data?.disciplinaryRemarksModel
                val response = mapRemarkList(remarkModel?.studentDisciplinaryRemarks)
                // A refresh happened during mapping, so this page belongs to the old list and is
                // dropped instead of being appended after the cleared remarks.
                if (generation != refreshGeneration) return@launch
                // Accumulate results in the backing list used by the view model.
                response?.let { remarks.addAll(it) }
                // With totalCount 23 this gives 3 pages; a missing count keeps the previous value.
                totalPages = computePageCount(remarkModel?.totalCount)

                uiState.update {
                    // The list is published as a copy so later addAll calls do not change a
                    // snapshot already emitted.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        // Mark end-of-list when no items were returned.
                        isEndReached = response.isNullOrEmpty(),
                        totalRemarks = remarkModel?.totalCount.orDefault(),
                        remarkList = remarks.toList()
                    )
                }
            }
        }
    )

    init {
        loadRemarks()
    }

    fun loadRemarks() {
        viewModelScope.launch {
            // Guard: don't attempt to load more pages than available.
            if (currentPage <= totalPages) {
                // === Set Loading State ===
                uiState.update {
                    // True only after the first load has finished, so later calls show the
                    // paginating state.
                    it.copy(isPaginating = !uiState.value.isLoading)
                }
                // === Trigger Pagination ===
                // Delegate the actual data fetch and UI update to the reusable `pager`.
                pager.loadNextItems()
            }
        }
    }

    /**
     * Fetches session details for every listed remark whose scheduleId matches, and shows a
     * loading flag on those rows while it works. The matching rows are first published as loading.
     * The repository is then called once per matching row, one after another, and the list is
     * built again from the same snapshot. A null response only clears the flag.
     */
    fun loadSessionDetails(scheduleId: String?) {
        viewModelScope.launch {
            val currentList = uiState.value.remarkList
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    remarkList = currentList?.map { item ->
                        if (item?.scheduleId == scheduleId) item?.copy(isSessionDetailsLoading = true) else item
                    }?.filterNotNull()
                )
            }

            // Map each remark: if its scheduleId matches, mark as loading for session detail fetch.
            val updatedList = currentList?.map { item ->
                if (item?.scheduleId == scheduleId) {
                    val loadingItem = item?.copy(isSessionDetailsLoading = true)
                    val response = repository.getSessionDetails(scheduleId.orEmpty())
                    // Update loading state and attach session details when available.
                    if (response != null) {
                        loadingItem?.copy(
                            isSessionDetailsLoading = false,
                            sessionDetails = toSessionUi(response.sessionDetailsModel)
                        )
                    } else {
                        loadingItem?.copy(
                            isSessionDetailsLoading = false
                        )
                    }
                } else {
                    item
                }
            }
            // Details from the first matching row are copied into every backing entry with that
            // scheduleId, so a later page append republishes them instead of losing them.
            val loaded = updatedList?.firstOrNull { it?.scheduleId == scheduleId }
            if (loaded != null) {
                for (index in remarks.indices) {
                    if (remarks[index].scheduleId == scheduleId) {
                        remarks[index] = remarks[index].copy(sessionDetails = loaded.sessionDetails)
                    }
                }
            }
            uiState.update {
                it.copy(
                    lastUpdated = System.currentTimeMillis(),
                    remarkList = updatedList?.filterNotNull()
                )
            }
        }
    }

    /**
     * Refresh the remarks list from the first page.
     *
     * @param isRefreshing whether the refresh action should set the UI to refreshing state.
     */
    fun refresh(isRefreshing: Boolean) {
        // A call with false changes nothing.
        if (isRefreshing) {
            // Flip into refreshing state (UI may disable interactions / show spinner).
            uiState.update {
                it.copy(isRefreshing = true)
            }
            // Order matters: the counters and generation are reset and the cache is cleared before
            // loadRemarks runs, so its guard passes and stale mapping jobs drop their pages.
            currentPage = 1
            totalPages = 1
            // Reset internal paging state and cached results.
            refreshGeneration++
            remarks.clear()
            pager.resetKey()
            loadRemarks()
        }
    }

    fun showOverview() {
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                screenType = RemarksScreenType.OVERVIEW
            )
        }
    }

    /**
     * Chooses the viewer from the URL's extension: images go to the image viewer, videos to the
     * player, and anything else to the web viewer. A failure there is shown as a message instead
     * of crashing.
     */
    fun openAttachment(url: String?) {
        val extension = fileExtension(url)
        if (isImage(extension)) {
            openImageViewer(url)
        } else if (isVideo(extension)) {
            navigateVideoPlayer(url.valueOrEmpty())
        } else {
            try {
                openViewer(url, R.string.attachment_title)
            } catch (exception: Exception) {
                postStringType(UiText.Raw("Failed to load Image"))
            }

        }
    }

    fun showAttachment(remarksModel: DisciplinaryRemarksModel?) {
        uiState.update {
            it.copy(
                lastUpdated = System.currentTimeMillis(),
                screenType = RemarksScreenType.ATTACHMENT,
                remarkModel = remarksModel
            )
        }
    }

    private fun openViewer(url: String?, title: Int) {
        // The attachment URL is trimmed and encoded into the url query parameter of the viewer
        // page at the configured base.
        val web = "${preferenceManager.pdfUrl}auth/viewer?url=${url?.trim()?.urlEncode()}"
        val bundle = Bundle().apply {
            putString("extra.url", web)
            putInt("extra.title.id", title)
        }
        navigate(
            ActivityNavigation(
                HelpActivity::class.java,
                false,
                ActivityNavigationOptions().apply {
                    this.extras = bundle
                }
            )
        )
    }

    /**
     * Returns null when the page has no remark list, and this null marks the end of the list in
     * the success hook. A null item still yields a model, with null fields and no attachments.
     * Attachments are signed per item in sequence, so a page's mapping time grows with the number
     * of items that have attachments.
     */
    private suspend fun mapRemarkList(
        remarks: List<StudentDisciplinaryRemark?>?
    ): List<DisciplinaryRemarksModel>? {
        // If no remarks were provided, return null to indicate absence of data.
        remarks ?: return null
        // Build a UI-friendly model from each remote item.
        return remarks.map { item ->
            DisciplinaryRemarksModel(
                remarkId = item?.id,
                remark = item?.tardisId?.name,
                staffName = formatReporter(item?.reportedBy),
                displayComment = preferenceManager.isCommentVisibility,
                comment = item?.comment,
                type = item?.type.valueOrEmpty(),
                studentAttendanceStatus = item?.student?.firstOrNull()?.status,
                // If item has attachments, fetch signed URLs; otherwise use an empty list.
                attachments = if (item != null && !item.attachments.isNullOrEmpty()) {
                    fetchSignedUrls(item.attachments)
                } else {
                    arrayListOf()
                },
                scheduleId = item?.scheduleId,
                remarkTime = item?.updatedAt
            )
        }
    }

    private fun formatReporter(reportedBy: ReportedBy?): String {
        // First and last names are always joined with one space, even when one of them is missing.
        val firstName = reportedBy?.name?.first.valueOrEmpty().toCapitalized()
        val lastName = reportedBy?.name?.last.valueOrEmpty().toCapitalized()
        return "$firstName $lastName"
    }

    private fun formatMergeWith(mergeWith: ArrayList<MergedSessionData>?): String? {
        // Each merged session is written as delivery symbol plus number, so symbol L with numbers
        // 3 and 4 gives "L3, L4". A null list returns null.
        return mergeWith?.joinToString(separator = ", ") {
            "${it?.scheduleId?.session?.deliverySymbol}${it?.scheduleId?.session?.deliveryNo}"
        }
    }

    private fun formatSessionTitle(sessionDetails: SessionDetailsModel?): String {
        val type = sessionDetails?.sessionType
        // Without details or a session type, the generic "type - title" form is used.
        if (sessionDetails == null || type == null) return "${sessionDetails?.sessionType} - ${sessionDetails?.title}"
        return when (type) {
            "regular" -> {
                val session = sessionDetails.session
                val mergeWith = sessionDetails.mergeWith

                // This branch runs when mergeWith is non-empty and also when it is null; an own
                // session L2 merged with L3 and L4 gives "L2, L3, L4". Only an empty list gives
                // the "L2 - topic" form.
                if (mergeWith?.isEmpty() != true) {
                    val sessionNumberList = formatMergeWith(mergeWith)
                    "${session?.deliverySymbol}${session?.deliveryNo}, ${sessionNumberList.valueOrEmpty()}"
                } else {
                    "${session?.deliverySymbol}${session?.deliveryNo} - ${session?.sessionTopic}"
                }
            }

            "event" -> "Event - ${sessionDetails.title}"
            "support_session" -> "Support Session - ${sessionDetails.title}"
            else -> "${sessionDetails.sessionType} - ${sessionDetails.title}"
        }
    }

    /**
     * Sends all attachments of one remark in a single request on the IO dispatcher. The async call
     * is awaited at once, so it adds no parallel work. A null response or an empty list gives an
     * empty result, and null entries are removed.
     */
    private suspend fun fetchSignedUrls(attachments: ArrayList<String>): List<String> {
        // Ensure we perform the network/blocking work on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val unsignedUrl = async {
                // Call repository to convert unsigned attachment URLs into signed URL response.
                repository.getSignedUrl(
                    UnsignedUrlRequestModel(attachments)
                )
            }
            val signedUrlResponse = unsignedUrl.await()
            // Return the signedUrls list or an empty list to keep types consistent.
            return@withContext (signedUrlResponse?.signedUrls.takeIf {
                !it.isNullOrEmpty()
            } ?: arrayListOf()).filterNotNull()
        }
    }

    /**
     * Determine the number of pages given the total item count.
     *
     * @param totalItems total number of available items (nullable)
     * @return computed page count or the current known totalPages when unknown
     */
    private fun computePageCount(totalItems: Int?): Int {
        return if (totalItems != null) {
            // Page size 10 matches the fetch size: 23 items gives ceil(2.3) = 3, and 0 items gives
            // 0, so the loadRemarks guard stops further loads.
            ceil((totalItems / 10.0).orDefault()).toInt()
        } else {
            totalPages
        }
    }


    /**
     * Date and time both come from scheduleDateTime. The last argument is null when mergeWith is
     * missing, and false when it is empty.
     */
    private fun toSessionUi(sessionDetails: SessionDetailsModel?) = SessionDetails(
        sessionDetails?.id, sessionDetails?.session?.deliverySymbol,
        formatSessionTitle(sessionDetails),
        sessionDetails?.courseCode, sessionDetails?.courseName,
        sessionDetails?.programName, sessionDetails?.yearNo, sessionDetails?.levelNo,
        formatDateSlashes(sessionDetails?.scheduleDateTime),
        formatTimeAmPmCapitalized(sessionDetails?.scheduleDateTime),
        sessionDetails?.mergeWith?.isNotEmpty()
    )
}
