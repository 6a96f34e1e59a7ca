package chatui

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A row of text tabs; a null selectedTab shows the first tab as selected.
 */
@Composable
fun ChatTabs(tabs: List<String>, selectedTab: Int?, onTabItemSelected: (Int) -> Unit) {
    val selected = (selectedTab ?: 0).coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    TabRow(selectedTabIndex = selected, backgroundColor = Color.White) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = index == selected,
                onClick = { onTabItemSelected(index) },
                text = { Text(title) }
            )
        }
    }
}
