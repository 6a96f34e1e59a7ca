/*
 * Renders an announcement screen with Jetpack Compose from values and callbacks fixed at
 * construction. composeContent stacks two full-width columns in a Box, and the later one draws
 * over the earlier. The first column holds the top bar, the count, the filter tabs and then either
 * an empty-state screen or a lazy list. The second column holds drawer content on the animated
 * background color. buildLazyColumn turns the grouped items into the list's content, and the same
 * scope, sheet state, filter mode state and snackbar host are passed down to the child
 * composables.
 */
package app.announcement.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import announcement.AnnouncementFilterMode
import announcement.GroupedItems
import kotlinx.coroutines.CoroutineScope

/**
 * Only animatedColorScheme is a State read during composition, so a change to its value recomposes
 * the overlay background. Every other constructor value is a plain value or callback fixed for
 * this instance, and a changed value needs a new instance.
 */
internal class AnnouncementScreenContent(
    private val animatedColorScheme: State<Color>,
    private val badgeCount: Int,
    private val coreLastPush: Int,
    private val showNoData: Boolean,
    private val onRefresh: () -> Unit,
    private val activeFilterCount: Int,
    private val activePosition: Int,
    private val isTabVisible: Boolean,
    private val isCurrentTab: Boolean,
    private val onNextClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val nextButtonVisibility: Int,
    private val backButtonVisibility: Int,
    private val groupedItems: List<GroupedItems>,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val filterModeState: MutableState<AnnouncementFilterMode>,
    private val snackbarHostState: SnackbarHostState,
    private val itemClick: (
        pkgName: String,
        title: String,
        sourcePos: Int
    ) -> Unit,
    private val onMaskSave: (String, String) -> Unit,
    private val showAd: Boolean,
) {
    /**
     * The refresh wrapper is remembered with showNoData and onRefresh as keys, so the same object
     * is reused across recompositions until either key changes. The SheetTypeSelected and
     * LaunchSheetAction objects are built again on each composition.
     */
    @Composable
    fun composeContent(paddingValues: PaddingValues) = Box(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.icon_bg_color)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    AnnouncementTopBar(
                        openThemeSheet = LaunchSheetAction(scope, sheetState)
                    )

                    AnnouncementCount(badgeCount)

                    FilterTabs(
                        onRefresh = remember(showNoData, onRefresh) { InvokeIfNotDismissed(showNoData, onRefresh) },
                        backClick = SheetTypeSelected(showNoData = showNoData, scope, filterModeState, snackbarHostState),
                        isTabVisible = isTabVisible,
                        isCurrentTab = isCurrentTab,
                        onNextClick = onNextClick,
                        onBackClick = onBackClick,
                        nextButtonVisibility = nextButtonVisibility,
                        backButtonVisibility = backButtonVisibility
                    )

                    when {
                        // The empty screen appears only when there are no groups and showNoData is
                        // false. With showNoData true and no groups, the LazyColumn still shows,
                        // holding just the trailing spacer item. The same listState goes to both
                        // the scrollbar modifier and the list, so the scrollbar follows the list's
                        // scroll position.
                        groupedItems.isEmpty() && !showNoData -> NoAnnouncementScreen()

                        else -> LazyColumn(
                            modifier = Modifier
                                .simpleVerticalScrollbar(
                                    state = listState
                                ),
                            state = listState,
                            content = buildLazyColumn(
                                groupedItems,
                                itemClick,
                                onMaskSave,
                                scope,
                                filterModeState,
                                snackbarHostState,
                                showAd
                            )
                        )
                    }
                }
            )  // Column End

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = animatedColorScheme.value),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    AnnouncementNavigationDrawerContent(showNoData = showNoData)
                }
            )
        }
    )

    /**
     * Returns a builder lambda instead of running it, and LazyColumn invokes it to register
     * entries. The opt-in is required because stickyHeader is an experimental foundation API. For
     * groups (d1 with 2 cards) and (d2 with 1 card), the list gets header d1, 2 cards, header d2,
     * 1 card and the spacer, which makes 6 entries.
     */
    @OptIn(ExperimentalFoundationApi::class)
    private fun buildLazyColumn(
        groupedItems: List<GroupedItems>,
        itemClick: (pkgName: String, title: String, sourcePos: Int) -> Unit,
        onMaskSave: (String, String) -> Unit,
        scope: CoroutineScope,
        filterMode: MutableState<AnnouncementFilterMode>,
        snackbarHostState: SnackbarHostState,
        show: Boolean
    ): LazyListScope.() -> Unit = {
        for ((date, items) in groupedItems) {
            // Destructuring takes the date and the item list from each GroupedItems. The header
            // stays pinned at the top while its group's cards scroll under it, until the next
            // header pushes it away.
            stickyHeader { StickyHeaderContent(date) }
            // No key is given, so cards are identified by their position within the list. Each
            // card also receives its group's date.
            items(items) { item ->
                LazyAnnouncementItems(
                    card = item,
                    itemClick = itemClick,
                    date = date,
                    onSave = onMaskSave,
                    scope = scope,
                    filterMode = filterMode,
                    snackbarHostState = snackbarHostState
                )
            }
        }
        item { ConditionalSpacerItem(show) }
    }
}
