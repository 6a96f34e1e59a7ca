/*
 * Page click handler: it first reports the page to the callback, then starts an animated scroll in
 * a coroutine, so invoke returns before the scroll ends.
 */
package app.lms.overview

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollAction(
    private val onPageClick: (Int) -> Unit,
    private val page: Int,
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        onPageClick(page)
        scope.launch { pagerState.animateScrollToPage(page) }
    }
}
