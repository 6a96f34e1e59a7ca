package recentchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import app.ui.util.TextFormatter

@Composable
fun RecentChatScreenRouter(viewModel: RecentChatViewModel) {
    val channelListUiState by viewModel.uiStateFlow.collectAsState()
    // Read once into a local so every branch below sees the same state snapshot.
    val state = channelListUiState

    // A new ChatScreenType value needs a branch here, or nothing is drawn for it.
    when (state.chooseScreen) {
        ChatScreenType.INDIVIDUAL_CHAT_SCREEN -> {
            // Markup is stripped before the query is shown. The calendar list is passed as a
            // toList copy. New chat here goes to navigateHome.
            recentChatScreens(
                onItemClicked = { selectedChannel ->
                    viewModel.openChatDetails(selectedChannel)
                },
                onNewChatClicked = {
                    viewModel.navigateHome()
                },
                onRefresh = { viewModel.refreshChannelLists() },
                onTabSelected = { calendarList, currentCalendarListStudy ->
                    viewModel.onTabSelected(calendarList, currentCalendarListStudy)
                },
                onChatTabSelected = { viewModel.onChatTabSelected(it) },
                onCourseTabSelected = { viewModel.onCourseTabSelected(it) },
                onSearchOpened = { viewModel.onSearchOpened() },
                onCourseChatClicked = { viewModel.onCourseChatClicked() },
                onAllChatClicked = { viewModel.onAllChatClicked() },
                onSearchChanged = { viewModel.filterChannels(it) },
                onInstitutionSelected = { viewModel.onInstitutionSelected(it) },
                searchValue = TextFormatter.stripMarkup(state.searchValue),
                isLoading = state.isLoading,
                isPaginating = state.isPaginating,
                isEndReached = state.isEndReached,
                channelItems = state.channelMessageItems,
                calendarName = viewModel.calendarName,
                calendarList = state.institutionCalendarList?.toList(),
                tabAllPosition = state.tabAllChatPosition,
                tabCoursePosition = state.tabCourseChatPosition
            )
        }
        // The search screen shows searchGlobalName rather than searchValue, so the two queries
        // stay separate. New chat here calls onNewChatClicked.
        ChatScreenType.SEARCH_SCREEN -> {
            SearchBarRecentChatScreens(
                isLoading = state.isLoading,
                isSearchLoader = state.isSearchLoader,
                searchValue = TextFormatter.stripMarkup(state.searchGlobalName),
                searchList = state.searchList,
                onNewChatClicked = { viewModel.onNewChatClicked() },
                onGlobalSearched = { viewModel.onGlobalSearched(it) },
                onItemClicked = { viewModel.onItemClicked(it) },
                tabAllPosition = state.tabAllChatPosition
            )
        }
    }
}
