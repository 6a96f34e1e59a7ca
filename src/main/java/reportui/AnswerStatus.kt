package reportui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.zenrolix.ui.ViewZenroLixScreen
import ui.zenrolix.ZenroLixViewModel

/**
 * Shows the grade report held by [viewModel]; the back icon leaves the screen.
 */
@Composable
internal fun AnswerStatus(viewModel: ZenroLixViewModel) {
    val state = viewModel.reportFlow.collectAsState()
    ViewZenroLixScreen(
        onIconClicked = { viewModel.navigateHome() },
        report = state.value.gradeReportItem
    )
}
