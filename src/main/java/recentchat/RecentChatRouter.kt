/*
 * Renders the recent-chat UI by collecting the view model's UI state and choosing the list screen
 * or the search screen from its chooseScreen value. Each user action is forwarded to a view model
 * method, and the screen recomposes whenever the collected state changes.
 */
package recentchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import app.ui.util.TextFormatter

@Composable
fun RecentChatScreenRouter(viewModel: RecentChatViewModel) {
    // collectAsState is called with no initial value, which Compose only offers on a StateFlow, so
    // the first frame uses that flow's current value.
    val channelListUiState by viewModel.uiStateFlow.collectAsState()
    // Copied into a plain local so the branches and arguments below read one snapshot per
    // recomposition.
    val state = channelListUiState

    // Each ChatScreenType value needs its own branch here.
    when (state.chooseScreen) {
        // courseChatFlag is true for any selected tab other than index 0. Null entries are dropped
        // from the calendar list, while a null list is passed on as null.
        ChatScreenType.INDIVIDUAL_CHAT_SCREEN -> {
            // Markup is stripped before the query is shown. Back here goes to navigateHome.
            RecentChatScreens(
                itemOnclick = { selectedChannel ->
                    viewModel.openChatDetails(selectedChannel)
                },
                onNavigateBack = {
                    viewModel.navigateHome()
                },
                allGetChannelList = { viewModel.refreshChannelLists() },
                getChannelList = { calendarList, currentCalendarListStudy ->
                    viewModel.onTabSelected(calendarList, currentCalendarListStudy)
                },
                courseChatSelectedPositionArg = state.tabAllChatPosition,
                academicYearPosition = state.tabCourseChatPosition,
                onAllChatSelectedPosition = { viewModel.onChatTabSelected(it) },
                onCourseChatSelectedPosition = { viewModel.onCourseTabSelected(it) },
                onSearchScreenClicked = { viewModel.onSearchOpened() },
                onCourseChatClicked = { viewModel.onCourseChatClicked() },
                onAllChatClicked = { viewModel.onAllChatClicked() },
                onSearchValueChange = { viewModel.filterChannels(it) },
                searchValue = TextFormatter.stripMarkup(state.searchValue.orEmpty()),
                courseChatFlag = viewModel.getSelectedTab() != 0,
                allChatFlag = state.isEndReached,
                isLoading = state.isLoading,
                channelMessageItem = state.channelMessageItem,
                calendarName = viewModel.getCalendarName(),
                institutionCalendarList = state.institutionCalendarList?.filterNotNull(),
                onAcademicYearSelected = { viewModel.onInstitutionSelected(it) }
            )
        }
        // The search screen shows searchGlobalName rather than searchValue, so the two queries
        // stay separate. Back here calls onNewChatClicked, which returns to the list.
        ChatScreenType.SEARCH_SCREEN -> {
            // Picking a result goes to onItemClicked and submitting a query to onGlobalSearched,
            // and the view model's resulting state comes back through this router.
            SearchBarRecentChatScreens(
                isLoading = state.isLoading,
                isSearch = state.isSearchLoader,
                searchGlobalName = TextFormatter.stripMarkup(state.searchGlobalName.orEmpty()),
                searchList = state.searchList,
                onBack = { viewModel.onNewChatClicked() },
                onGlobalSearched = { viewModel.onGlobalSearched(it) },
                onItemClicked = { viewModel.onItemClicked(it) },
                userId = state.tabAllChatPosition
            )
        }
    }
}
