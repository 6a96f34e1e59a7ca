/*
 * Holds reusable composable lambdas. One draws a notification screen fixed in its loading state,
 * with an empty list and no-op callbacks. The other draws a 25dp black back-arrow icon.
 */
package notifications.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object NotificationScreenComposables {

  /**
   * Every callback is a no-op, so this lambda only renders and never reacts to taps.
   */
  internal val notificationScreenLambda: @Composable () -> Unit = {
    NotificationScreen(
      isLoading = true,
      notificationList = mutableListOf(),
      startSession = {},
      onCloseClicked = {}
    )
  }

    /**
     * Returns the same stored lambda instance on each call.
     */
    internal fun getBackArrowLambda() = backArrowLambda

    private val backArrowLambda: @Composable () -> Unit = {
        Icon(
          imageVector = Icons.Filled.ArrowBack,
          contentDescription = "Back Arrow",
          modifier = Modifier
            .width(25.dp)
            .height(25.dp),
          tint = Color.Black
        )
    }
}
