package announcement

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.AnnouncementRepository
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.urlEncode
import app.ui.util.UiText
import app.ui.util.formatDayMonthYear
import app.user.UserDataSource
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementModel
import com.zalvario.elmeno.student.data.source.remote.model.announcement.AnnouncementTypeListModel
import com.zalvario.module.core.ui.help.HelpActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Announcement list with type and priority filters, paging, the details sheet and the drawer.
 * Filter checkboxes change only the sheet's pending selection; applying a sheet refetches page 1.
 */
class AnnouncementViewModel(
    private val announcementRepository: AnnouncementRepository,
    private val preferenceManager: AppPreferences,
    private val userDao: UserDataSource
) : BaseViewModel() {

    private val state = MutableStateFlow(AnnouncementViewModelState(isLoading = true))

    val uiStateFlow: StateFlow<AnnouncementUiState> = state
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toUiState())

    // Emits once the user signs out from the drawer; the activity then drops its socket listeners.
    private val eventSource = MutableLiveData<Boolean?>()
    val events: LiveData<Boolean?> = eventSource

    // Filter entries as the server sent them, in the order of the ui lists.
    private var typeFilters: List<AnnouncementTypeListModel> = emptyList()
    private var priorityFilters: List<AnnouncementTypeListModel> = emptyList()

    // Selections applied to the list (the sheets edit a pending copy held in the ui lists).
    private var appliedTypes: Set<Int> = emptySet()
    private var appliedPriorities: Set<Int> = emptySet()

    private var page = 1
    private var loaded: MutableList<AnnouncementCardContent> = mutableListOf()
    private var loadJob: Job? = null

    // Drawer header details; null until the stored user has been read.
    var currentUser: StudentDetails? = null
        private set

    init {
        viewModelScope.launch {
            val user = runCatching { userDao.getUserById(preferenceManager.studentId.orEmpty()) }.getOrNull() ?: return@launch
            currentUser = StudentDetails(
                studentName = listOfNotNull(user.name?.first, user.name?.last).joinToString(" "),
                studentId = user.studentId,
                studentEmailId = user.email.orEmpty(),
                studentImage = user.userImage.orEmpty(),
                enrolledProgram = user.enrolledProgram?.programNo.orEmpty(),
                enrolledTerm = user.enrolledTerm.orEmpty(),
                enrolledDate = user.enrolledDate.orEmpty()
            )
            state.update { it.copy(lastUpdate = System.currentTimeMillis()) }
        }
        loadFilters()
        fetchAnnouncements()
    }

    private fun loadFilters() {
        viewModelScope.launch {
            val response = announcementRepository.getFilterTypeLists()
            val filters = response.data.orEmpty()
            typeFilters = filters.filter { it.type != "priority" }
            priorityFilters = filters.filter { it.type == "priority" }
            state.update {
                it.copy(
                    announcementTypeList = typeFilters.map { f -> AnnouncementTypeUiModel(f.name.orEmpty(), false) },
                    priorityTypeList = priorityFilters.map { f -> AnnouncementTypeUiModel(f.name.orEmpty(), false) },
                    lastUpdate = System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Loads the next page; does nothing while a page is loading or after the last page.
     */
    fun fetchAnnouncements() {
        val current = state.value
        if (current.isPaginating || current.isEndReached) return
        state.update { it.copy(isPaginating = true) }
        loadJob = viewModelScope.launch {
            val response = announcementRepository.getAnnouncements(
                page,
                PAGE_SIZE,
                appliedTypes.mapNotNull { typeFilters.getOrNull(it)?.id },
                appliedPriorities.mapNotNull { priorityFilters.getOrNull(it)?.id }
            ).getOrNull()
            if (!isActive) return@launch
            if (response?.status == true) {
                loaded.addAll(response.data.orEmpty().map { it.toCard() })
                val totalPages = response.totalPages ?: page
                state.update {
                    it.copy(
                        isLoading = false,
                        isPaginating = false,
                        announcements = group(loaded),
                        totalAnnouncements = response.totalDocuments ?: loaded.size,
                        isEndReached = page >= totalPages,
                        lastUpdate = System.currentTimeMillis()
                    )
                }
                page++
            } else {
                state.update { it.copy(isLoading = false, isPaginating = false) }
                postStringType(UiText.Raw(response?.message.orEmpty()))
            }
        }
    }

    private fun refetch() {
        loadJob?.cancel()
        page = 1
        loaded = mutableListOf()
        state.update { it.copy(isLoading = true, isPaginating = false, isEndReached = false, announcements = emptyList()) }
        fetchAnnouncements()
    }

    private fun AnnouncementModel.toCard(): AnnouncementCardContent {
        val studentId = preferenceManager.studentId
        return AnnouncementCardContent(
            announcementId = announcementId,
            announcementTitle = announcementTitle,
            announcementPriority = priorityType?.name,
            announcementType = announcementType?.name,
            announcementDescription = announcementMessage,
            isViewed = userViewList.orEmpty().any { it.userId == studentId },
            announcementAttachments = attachments.orEmpty().map {
                AttachmentUiModel(it.url.orEmpty(), it.name.orEmpty())
            },
            announcementSendBy = listOfNotNull(createdBy?.name?.first, createdBy?.name?.last).joinToString(" "),
            publishedAt = publishDate,
            priorityColorCode = priorityType?.colorCode
        )
    }

    // Cards keep the server order; consecutive cards with the same published day share a group.
    private fun group(cards: List<AnnouncementCardContent>): List<AnnouncementItem> =
        cards.groupBy { formatDayMonthYear(it.publishedAt) }
            .map { (date, items) -> AnnouncementItem(date, items) }

    fun selectTypeFilter(index: Int, isClicked: Boolean) {
        state.update {
            it.copy(
                announcementTypeList = it.announcementTypeList.mapIndexed { i, m ->
                    if (i == index) m.copy(isSelected = isClicked) else m
                },
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    fun selectPriorityFilter(index: Int, isClicked: Boolean) {
        state.update {
            it.copy(
                priorityTypeList = it.priorityTypeList.mapIndexed { i, m ->
                    if (i == index) m.copy(isSelected = isClicked) else m
                },
                lastUpdate = System.currentTimeMillis()
            )
        }
    }

    fun deselectAllType() {
        state.update { s -> s.copy(announcementTypeList = s.announcementTypeList.map { it.copy(isSelected = false) }) }
    }

    fun deselectAllPriority() {
        state.update { s -> s.copy(priorityTypeList = s.priorityTypeList.map { it.copy(isSelected = false) }) }
    }

    /** Applies the type sheet's selection and reloads from page 1. */
    fun onTypeFilterChanged() {
        appliedTypes = state.value.announcementTypeList.indices.filter { state.value.announcementTypeList[it].isSelected }.toSet()
        state.update { it.copy(isFilterAppliedInType = appliedTypes.isNotEmpty(), announcementTypeFilterCount = appliedTypes.size) }
        refetch()
    }

    /** Applies the priority sheet's selection and reloads from page 1. */
    fun onPriorityFilterChanged() {
        appliedPriorities = state.value.priorityTypeList.indices.filter { state.value.priorityTypeList[it].isSelected }.toSet()
        state.update { it.copy(isFilterAppliedInPriority = appliedPriorities.isNotEmpty(), announcementPriorityFilterCount = appliedPriorities.size) }
        refetch()
    }

    fun clearAllFilters() {
        appliedTypes = emptySet()
        appliedPriorities = emptySet()
        state.update { s ->
            s.copy(
                announcementTypeList = s.announcementTypeList.map { it.copy(isSelected = false) },
                priorityTypeList = s.priorityTypeList.map { it.copy(isSelected = false) },
                isFilterAppliedInType = false,
                isFilterAppliedInPriority = false,
                announcementTypeFilterCount = 0,
                announcementPriorityFilterCount = 0
            )
        }
        refetch()
    }

    /** Called when the type tab opens its sheet: the checkboxes show the applied selection again. */
    fun toggleTypeAll() {
        state.update { s ->
            s.copy(announcementTypeList = s.announcementTypeList.mapIndexed { i, m -> m.copy(isSelected = i in appliedTypes) })
        }
    }

    /** Called when the priority tab opens its sheet: the checkboxes show the applied selection again. */
    fun togglePriorityAll() {
        state.update { s ->
            s.copy(priorityTypeList = s.priorityTypeList.mapIndexed { i, m -> m.copy(isSelected = i in appliedPriorities) })
        }
    }

    /**
     * Marks the announcement viewed on the server and in the list; already viewed ones are skipped.
     */
    fun markAnnouncementViewed(announcementId: String, date: String) {
        val card = loaded.firstOrNull { it.announcementId == announcementId } ?: return
        if (card.isViewed) return
        viewModelScope.launch {
            val response = announcementRepository.updateAnnouncementViewed(listOf(announcementId))
            if (response.status) {
                card.isViewed = true
                state.update { it.copy(lastUpdate = System.currentTimeMillis()) }
            }
        }
    }

    /**
     * Opens the details sheet: the card from the list shows at once, then the server's copy
     * replaces it.
     */
    fun loadAnnouncement(announcementId: String, title: String, index: Int) {
        state.update { it.copy(singleAnnouncement = loaded.getOrNull(index)) }
        viewModelScope.launch {
            val response = announcementRepository.getSingleAnnouncement(announcementId)
            val data = response.data
            if (response.requestStatus == true && data != null) {
                state.update { it.copy(singleAnnouncement = data.toCard(), lastUpdate = System.currentTimeMillis()) }
            }
        }
    }

    /** Word and PDF files open in the institute's document viewer. */
    fun openDocument(url: String?) {
        @Suppress("DEPRECATION")
        val viewerUrl = preferenceManager.pdfUrl + "auth/viewer?url=" + url?.trim()?.urlEncode()
        openInHelpViewer(viewerUrl)
    }

    /** Any other file opens as a web page. */
    fun openWebViewer(url: String?, @StringRes titleId: Int) {
        openInHelpViewer(url)
    }

    private fun openInHelpViewer(url: String?) {
        val bundle = Bundle().apply { putString("extra.url", url) }
        navigate(ActivityNavigation(HelpActivity::class.java, false, ActivityNavigationOptions().apply { extras = bundle }))
    }

    /** The drawer was opened from the dashboard; choosing any of its items returns there. */
    fun onNavigationItemSelected(id: Int) {
        navigateHome()
    }

    fun signOut() {
        preferenceManager.setLogout(true)
        eventSource.value = true
        navigateLogin()
    }

    fun isDarkModeEnabled(): Boolean =
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    private companion object {
        const val PAGE_SIZE = 10
    }
}
