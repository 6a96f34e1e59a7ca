package app.ui.assignment

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Top bar of the assignment screens: a navigation icon (back arrow or drawer menu) that calls
 * [onIconClicked], the title and an optional subtitle line.
 */
@Composable
fun AssignmentsTopBar(
    title: String = "",
    icon: ImageVector,
    onIconClicked: () -> Unit,
    subtitle: String? = null,
) {
    TopAppBar(
        backgroundColor = Color.White,
        navigationIcon = {
            IconButton(onClick = onIconClicked) {
                val description = if (icon == Icons.Default.Menu) "Open navigation drawer" else "Back"
                Icon(imageVector = icon, contentDescription = description, tint = Color.Black)
            }
        },
        title = {
            Column {
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        color = Color.Gray,
                        fontSize = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    )
}
