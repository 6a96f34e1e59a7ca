package app.ui.component

import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Scrollable row of text tabs; selecting a tab reports its index to [onTabSelected].
 */
@Composable
fun CustomTabRow(tabs: List<String>, onTabSelected: (Int) -> Unit, selectedTab: Int) {
    ScrollableTabRow(
        selectedTabIndex = selectedTab.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)),
        backgroundColor = Color.Transparent,
        contentColor = Color.White
    ) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTab,
                onClick = { onTabSelected(index) },
                text = { Text(text = title) }
            )
        }
    }
}
