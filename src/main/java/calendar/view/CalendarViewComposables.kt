package calendar.view

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CalendarViewComposables {
    // Draws the "Clear" icon of the event details' close button; created once and shared.
    val clearIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = Color.Black)
    }
}
