package chatcomponents

import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The filter tabs of the chat list; a null selectedPosition selects the first. The course chat
 * (isCourseChat) shows its few tabs at fixed width, the all chat tabs scroll.
 */
@Composable
fun CustomTabsWithScreens(
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
    selectedPosition: Int?,
    isCourseChat: Boolean = false,
) {
    val selected = (selectedPosition ?: 0).coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    val content: @Composable () -> Unit = {
        tabs.forEachIndexed { index, title ->
            Tab(selected = index == selected, onClick = { onTabSelected(index) }, text = { Text(title) })
        }
    }
    if (isCourseChat) {
        TabRow(selectedTabIndex = selected, backgroundColor = Color.White) { content() }
    } else {
        ScrollableTabRow(selectedTabIndex = selected, backgroundColor = Color.White, edgePadding = 0.dp) { content() }
    }
}
