/*
 * Connects the announcement screen to its view model. The view model's UI state flow is collected
 * as Compose state, so each new emission recomposes the screen with fresh values. Every screen
 * callback becomes a view model call, such as filter selection, reset and apply for the type and
 * priority sheets, paging, marking items as viewed and opening one announcement. Attachment links
 * are routed here by file extension to an image viewer, a document opener or a web viewer.
 */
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
    // The cast throws ClassCastException when the composition's context isn't an Activity, so this
    // route must be hosted inside one.
    val context = LocalContext.current as Activity
    // The screen reports a viewed item as (date, id), and the lambda below swaps these into the
    // (id, date) order that markAnnouncementViewed takes.
    AnnouncementScreen(
        isScreenDimmed = uiState.value.isLoading,
        announcements = uiState.value.announcements,
        priorityTypes = uiState.value.priorityTypeList,
        announcementTypeUiModels = uiState.value.announcementTypeList,
        onCheckedChangedInAnnouncementType = { i, isClicked-> viewModel.selectTypeFilter(i,isClicked) },
        onCheckedChangedInAnnouncementPriority = { i, isClicked -> viewModel.selectPriorityFilter(i,isClicked) },
        onResetClickedInTypeBottomSheet = {viewModel.deselectAllType()},
        onResetClickedInPriorityBottomSheet = {viewModel.deselectAllPriority()},
        onApplyFiltersInTypeBottomSheet = {viewModel.onTypeFilterChanged()},
        onApplyFiltersInPriorityBottomSheet = {viewModel.onPriorityFilterChanged()},
        onClearFilterClicked = {viewModel.clearAllFilters()},
        onAnnouncementViewed = { date,id -> viewModel.markAnnouncementViewed(id,date)},
        getAnnouncements = { viewModel.fetchAnnouncements() },
        isLoading = uiState.value.isPaginating,
        isRefreshing = uiState.value.isEndReached,
        onSignOutClick = { viewModel.signOut() },
        onMenuItemClick = { viewModel.onNavigationItemSelected(it) },
        selectedAnnouncement = uiState.value.selectedAnnouncement,
        onSelectedAnnounceClicked = { announcementId, friendlyId, isInfoEmpty ->
            viewModel.loadAnnouncement(announcementId, friendlyId, isInfoEmpty)
        },
        onViewAttachment = { href ->
            val ext = StringUtils.fileExtension(href)
            if (StringUtils.isImage(ext)) {
                // The extension comes from the href, and extensions that StringUtils counts as
                // images open in the image viewer.
                viewModel.openImageViewer(href)
            } else if (StringUtils.isWord(ext) || StringUtils.isPdf(ext)) {
                // Word and PDF attachments go to the document opener.
                viewModel.openDocument(href)
            } else {
                // Any other extension falls back to the web viewer, shown with the download label.
                try {
                    viewModel.openWebViewer(href, R.string.lbl_download)
                } catch (e: Exception) {
                    // Only this branch is guarded: if opening the web viewer throws, the user sees
                    // a short toast instead of a crash.
                    Toast.makeText(
                        context,
                        context.getString(R.string.cant_open_file),
                        Toast.LENGTH_SHORT).show()
                }
            }
        },
        announcementCount = uiState.value.totalAnnouncements,
        studentDetails = viewModel.currentUser,
        isTypeFilterSelected = uiState.value.isFilterAppliedInType,
        isPriorityFilterSelected = uiState.value.isFilterAppliedInPriority,
        onSelectAnnouncementType = { viewModel.toggleTypeAll() },
        onSelectAnnouncementPriority = { viewModel.togglePriorityAll() },
        selectedTypeCount = uiState.value.announcementTypeFilterCount,
        selectedPriorityCount = uiState.value.announcementPriorityFilterCount,
        isDrawerOpen =  viewModel.isDarkModeEnabled()
    )
}
