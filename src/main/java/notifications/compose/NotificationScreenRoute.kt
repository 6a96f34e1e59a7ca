/*
 * Connects NotificationsViewModel to NotificationScreen by collecting the view model's UI state
 * and mapping it to screen parameters. Notification taps and the close action are passed back to
 * the view model.
 */
package notifications.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.ui.booleanOrDefault
import notifications.NotificationUiState
import notifications.NotificationsViewModel

@Composable
fun NotificationScreenRoute(viewModel: NotificationsViewModel) {
  // Collecting as State means that reading its value makes this composable recompose on each new
  // emission.
  val state = viewModel.uiState.collectAsState()

    NotificationScreen(
        isLoading = state.unwrapState().isLoading.booleanOrDefault(),
        notificationList = state.unwrapState().notificationList.toMutableList(),
        startSession = {
            viewModel.onNotificationClicked(it)
        },
        onCloseClicked = {
            viewModel.navigateLogin()
        }
    )
}

// Reads the current value of the collected UI state
private fun State<NotificationUiState>.unwrapState() = this.value
