package app.session

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.remarks.attachment.DisciplinaryRemarksScreen
import app.remarks.attachment.RemarksAttachmentScreen

@Composable
internal fun DisciplinaryRemarksRoute(viewModel: DisciplinaryRemarksViewModel) {

    // Each emission of remarksFlow recomposes this route, which switches screens when screenType
    // changes.
    val uiState = viewModel.remarksFlow.collectAsState()

    // Every screen type other than OVERVIEW falls through to the attachment screen.
    if (uiState.value.screenType == RemarksScreenType.OVERVIEW) {
        DisciplinaryRemarksScreen(
            isLoading = uiState.value.isLoading,
            isRefreshing = uiState.value.isRefreshing,
            isPaginating = uiState.value.isPaginating,
            isEndReached = uiState.value.isEndReached,
            remarkList = uiState.value.remarkList,
            onNavigateHome = { viewModel.navigateHome() },
            onRetry = { viewModel.loadRemarks() },
            onRefresh = { viewModel.refresh(it) },
            onLoadSessionDetails = { viewModel.loadSessionDetails(it) },
            onShowAttachment = { viewModel.showAttachment(it) }
        )
    } else {
        // remarkModel can be null here and is passed on unchanged.
        RemarksAttachmentScreen(
            remarkModel = uiState.value.remarkModel,
            onBack = { viewModel.showOverview() },
            onOpenAttachment = { viewModel.openAttachment(it) }
        )
    }
}
