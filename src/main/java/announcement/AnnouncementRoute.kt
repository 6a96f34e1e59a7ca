package announcement

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.announcement.compose.AnnouncementScreen
import common.R
import strings.StringUtils

@Composable
fun AnnouncementRoute(
    viewModel: AnnouncementViewModel
) {
    val uiState = viewModel.uiStateFlow.collectAsState()
    // This cast throws if the composable is hosted with a Context that is not an Activity.
    val context = LocalContext.current as Activity
    // onAnnouncementMarkRead passes date then id, but markAnnouncementViewed takes id then date,
    // so the order is swapped in the lambda.
    AnnouncementScreen(
        isLoading = uiState.value.isLoading,
        announcements = uiState.value.announcements,
        priorityTypes = uiState.value.priorityTypeList,
        announcementFilterTypeList = uiState.value.announcementTypeList,
        selectTypeFilter = { i, isClicked-> viewModel.selectTypeFilter(i,isClicked) },
        selectPriorityFilter = { i, isClicked -> viewModel.selectPriorityFilter(i,isClicked) },
        deselectAllType = {viewModel.deselectAllType()},
        deselectAllPriority = {viewModel.deselectAllPriority()},
        onTypeFilterChanged = {viewModel.onTypeFilterChanged()},
        onPriorityFilterChanged = {viewModel.onPriorityFilterChanged()},
        clearAllFilters = {viewModel.clearAllFilters()},
        onAnnouncementMarkRead = { date,id -> viewModel.markAnnouncementViewed(id,date)},
        onPaginationEnd = { viewModel.fetchAnnouncements() },
        isPaginating = uiState.value.isPaginating,
        isEndReached = uiState.value.isEndReached,
        signout = { viewModel.signOut() },
        onNavigationItemSelected = { viewModel.onNavigationItemSelected(it) },
        selectedAnnouncement = uiState.value.selectedAnnouncement,
        loadAnnouncement = { announcementId, friendlyId, isInfoEmpty ->
            viewModel.loadAnnouncement(announcementId, friendlyId, isInfoEmpty)
        },
        openAttachment = { href ->
            val ext = StringUtils.fileExtension(href)
            if (StringUtils.isImage(ext)) {
                // The file extension picks the viewer: images here, Word and PDF as documents, and
                // any other type in the web viewer.
                viewModel.openImageViewer(href)
            } else if (StringUtils.isWord(ext) || StringUtils.isPdf(ext)) {
                viewModel.openDocument(href)
            } else {
                try {
                    // A failure to open the web viewer is shown as a short toast and does not
                    // propagate.
                    viewModel.openWebViewer(href, R.string.lbl_download)
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.cant_open_file),
                        Toast.LENGTH_SHORT).show()
                }
            }
        },
        totalAnnouncements = uiState.value.totalAnnouncements,
        currentUser = viewModel.currentUser,
        isFilterAppliedInPriority = uiState.value.isFilterAppliedInPriority,
        isFilterAppliedInType = uiState.value.isFilterAppliedInType,
        onTypeAllSelected = { viewModel.toggleTypeAll() },
        onPriorityAllSelected = { viewModel.togglePriorityAll() },
        typeFiltersSelectedCount = uiState.value.announcementTypeFilterCount,
        priorityFiltersSelectedCount = uiState.value.announcementPriorityFilterCount,
        enableDarkMode =  viewModel.isDarkModeEnabled()
    )
}
