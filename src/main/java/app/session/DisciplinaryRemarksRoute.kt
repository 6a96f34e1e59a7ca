/*
 * Shows either the remark list or one remark's attachments, chosen by the collected state's screen
 * type. Every user action goes to the view model.
 */
package app.session

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.remarks.attachment.DisciplinaryRemarksScreen
import app.remarks.attachment.RemarksAttachmentScreen

@Composable
internal fun DisciplinaryRemarksRoute(viewModel: DisciplinaryRemarksViewModel) {

    // collectAsState recomposes this function on each emission of remarksFlow, so both branches
    // read the latest state.
    val uiState = viewModel.remarksFlow.collectAsState()

    // Any screen type other than OVERVIEW (here only ATTACHMENT) takes the attachment branch.
    if (uiState.value.screenType == RemarksScreenType.OVERVIEW) {
        // Drop-down clicks request that remark's session details, and attachment clicks hand the
        // remark to the view model.
        DisciplinaryRemarksScreen(
            isLoading = uiState.value.isLoading,
            isRefreshing = uiState.value.isRefreshing,
            isLoadingMore = uiState.value.isPaginating,
            isLoadingRemarks = uiState.value.isEndReached,
            remarks = uiState.value.remarkList,
            onBackIconPressed = { viewModel.navigateHome() },
            getDisciplinaryRemarks = { viewModel.loadRemarks() },
            onRefreshing = { viewModel.refresh(it) },
            onDropDownClicked = { viewModel.loadSessionDetails(it) },
            onViewAttachmentsClicked = { viewModel.showAttachment(it) }
        )
    } else {
        // remark can be null here and is passed on unchanged.
        RemarksAttachmentScreen(
            remark = uiState.value.remarkModel,
            onBackIconPressed = { viewModel.showOverview() },
            onImageClicked = { viewModel.openAttachment(it) }
        )
    }
}
