package app.lms.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import app.lms.overview.PagerScrollAction

/**
 * Tab row bound to [pagerState]: the selected tab follows the pager's current page, a tap reports
 * the index and scrolls the pager to it, and a swipe that settles on another page than
 * [selectedTab] reports that page too.
 */
@Composable
fun PagerTabRow(
    tabTitles: List<String>,
    onTabSelected: (Int) -> Unit,
    selectedTab: Int,
    pagerState: PagerState,
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(pagerState.settledPage) {
        if (pagerState.settledPage != selectedTab) onTabSelected(pagerState.settledPage)
    }
    TabRow(selectedTabIndex = pagerState.currentPage, backgroundColor = Color.White) {
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = index == pagerState.currentPage,
                onClick = PagerScrollAction(onTabSelected, index, scope, pagerState),
                text = { Text(title) }
            )
        }
    }
}
