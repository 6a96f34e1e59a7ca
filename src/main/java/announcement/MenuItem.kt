/*
 * Describes one menu entry by id, title and icon, with optional description and a default color.
 */
package announcement

import androidx.compose.ui.graphics.vector.ImageVector as c_2
import androidx.compose.ui.graphics.Color

data class MenuItem(
    val id: Int,
    val title: String,
    val icon: c_2,
    val contentDescription: String? = null,
    val color: Color = Color(0xFF6B7280)
)
