package velnenor.bottombar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Send
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The pages of the assignments module, one per bottom-bar tab; [route] is the navigation route.
 */
enum class BottomNavItem(val route: String, val label: String, val icon: ImageVector) {
    OVERVIEW("overview", "Overview", Icons.Default.Home),
    TODO("todo", "To Do", Icons.Default.List),
    SUBMITTED("submitted", "Submitted", Icons.Default.Send),
    COMPLETED("completed", "Completed", Icons.Default.CheckCircle)
}
