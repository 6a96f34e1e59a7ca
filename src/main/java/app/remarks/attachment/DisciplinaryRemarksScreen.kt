/*
 * Shows a paged, pull-to-refreshable list of disciplinary remarks, sorted newest first, under a
 * top bar, or a centred spinner while the first load runs. The caller owns all data and loading
 * flags, and this composable only reports events back through its callbacks. One lazy list state
 * drives a bottom-of-list check, and reaching the bottom asks for the next page. Paging waits
 * while a remark load or a page load is already running.
 */
package app.remarks.attachment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.session.DisciplinaryRemarksModel
import app.ids2.ColorRes

@Composable
fun DisciplinaryRemarksScreen(
    isLoading: Boolean,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
    isLoadingRemarks: Boolean,
    remarks: List<DisciplinaryRemarksModel?>?,
    onBackIconPressed: () -> Unit,
    getDisciplinaryRemarks: () -> Unit,
    onRefreshing: (Boolean) -> Unit,
    onDropDownClicked: (String) -> Unit,
    onViewAttachmentsClicked: (DisciplinaryRemarksModel?) -> Unit,
) {
    // This same state is passed to the LazyColumn below, so the bottom check reflects the list
    // actually shown.
    val listState = rememberLazyListState()
    // Reading layoutInfo through derivedStateOf lets isAtBottom recompute only when the layout
    // info changes, rather than on every recomposition of this screen.
    val layoutInfo by remember { derivedStateOf { listState.layoutInfo } }
    val isAtBottom by remember {
        derivedStateOf {
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
            // The list holds every remark plus one trailing footer item, so index totalItemsCount
            // - 2 is the last remark. With 20 remarks there are 21 items, and this is true while
            // index 19 or the footer is the last one visible. It is false when no list is shown.
            lastVisible != null && lastVisible.index >= layoutInfo.totalItemsCount - 2
        }
    }

    // Request the next page once the list has been scrolled near its end
    LaunchedEffect(isAtBottom, isLoadingRemarks, isLoadingMore) {
        // This runs only when one of these values changes, not on every recomposition.
        if (isAtBottom && !isLoadingRemarks && !isLoadingMore) {
            // After a page arrives, this runs again only if isAtBottom or a loading flag changes,
            // so a short list that stays at the bottom gets no further request unless a flag
            // flips.
            getDisciplinaryRemarks()
        }
    }

    Scaffold(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(it)
        ) {
            DisciplinaryRemarksTopBar(onBackIconPressed = onBackIconPressed)

            // The list and its scroll state are left out of the tree entirely while isLoading is
            // true.
            if (!isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The indicator follows isRefreshing from the caller, and onRefresh only
                    // reports true, so the caller must set isRefreshing back to false when the
                    // refresh finishes.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(isRefreshing),
                        onRefresh = { onRefreshing(true) },
                        indicator = RefreshScreenComposables.refreshIndicatorContent
                    ) {
                        // A null list and an empty list are both treated as having no remarks.
                        if (!remarks.isNullOrEmpty()) {
                            LazyColumn(
                                state = listState
                            ) {
                                // With nullable keys, sortedByDescending treats null as the
                                // smallest value. Remarks with times 5, null and 9 therefore come
                                // out as 9, 5, null, and null entries also go last. The sort runs
                                // again whenever this lazy content is rebuilt.
                                val remarksNew =
                                    remarks.sortedByDescending { aid -> aid?.remarkTime }
                                items(remarksNew) { remark ->
                                    RemarkItemComponent(
                                        remark,
                                        onDropDownClicked = { onDropDownClicked(it.orEmpty()) },
                                        onViewAttachmentsClicked = onViewAttachmentsClicked
                                    )
                                }
                                // This footer item is always added, even when it draws nothing.
                                // The bottom check counts on it being the final item.
                                item {
                                    if (isLoadingMore) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .wrapContentHeight()
                                                .padding(vertical = 10.dp),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            CircularProgressIndicator(
                                                color = colorResource(
                                                    ColorRes.progressIndicatorColor
                                                )
                                            )
                                        }
                                    }
                                }

                            }
                        } else {
                            EmptyListView()
                        }
                    }
                }
            }
            else {
                // This spinner replaces the whole content area below the top bar while the first
                // load runs.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = colorResource(ColorRes.progressIndicatorColor))
                }
            }
        }
    }
}
