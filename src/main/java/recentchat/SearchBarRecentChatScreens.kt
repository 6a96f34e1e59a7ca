/*
 * Draws the recent-chat search screen as a stateless composable: the caller owns the query,
 * results, loading flag and user id, and receives back presses, new query text and tapped channels
 * through the three callbacks. The top search bar sends typed text up through onGlobalSearched.
 * The body picks between a hint, a no-results message and the result list, based on query length,
 * list contents and the loading flag. While loading, it lays a blocking spinner over everything.
 */
package recentchat

import android.annotation.SuppressLint

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import chat.ui.ChatChannelItem
import chat.ui.SearchTopBar

import resources.R

/**
 * Nothing is remembered here, so the screen changes only when the caller recomposes it with new
 * arguments.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun SearchBarRecentChatScreens(
    isLoading: Boolean,
    isSearch: Boolean,
    searchGlobalName: String,
    searchList: List<ChannelUiList>,
    onBack: () -> Unit,
    onGlobalSearched: (String) -> Unit,
    onItemClicked: (ChannelUiList) -> Unit,
    userId: Int?
) {
    Scaffold(
        topBar = {
            SearchTopBar(
                searchGlobalName,
                onBack,
                onGlobalSearched,
                isSearch,
            )
        },
        floatingActionButton = {},
        contentColor = colorResource(R.color.search_screen_content),
    ) {
        // Only the bottom part of the Scaffold's inner padding is applied here, and the same
        // bottom value is added again inside the hint and no-results texts below.
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = it.calculateBottomPadding()),
        ) {
            // Sends the system back gesture to the same onBack the top bar receives, so both ways
            // out behave alike while this screen is shown.
            BackHandler {
                onBack()
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // Hint shown until the query is long enough to search
                if (searchGlobalName.length <= 3) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Only a userId of exactly 2 gets the staff wording; null or any other id
                        // gets the student wording.
                        val txt = if (userId == 2) "Use the search feature on this page to find and chat with staff members." else "Use the search feature on this page to find and chat with student members."
                        Text(
                            text = txt,
                            modifier = Modifier
                                .padding(start = 26.dp, top = 180.dp, bottom = it.calculateBottomPadding())
                                .fillMaxSize(),
                            color = Color.Black.copy(alpha = 0.54f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                // Shown only when a search has finished (not loading), the query is over 3
                // characters and nothing matched. In every other case the list is drawn, even an
                // empty one. Up to 3 characters the list is drawn in the same Box as the hint.
                if (searchList.isEmpty() && searchGlobalName.length > 3 && !isLoading) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // For example, the query "math" (4 characters) with an empty list and
                        // isLoading false lands here. The same query while loading draws the empty
                        // list instead, under the spinner.
                        Text(
                            text = "No Search Found",
                            modifier = Modifier
                                .padding(start = 26.dp, top = 250.dp, bottom = it.calculateBottomPadding())
                                .fillMaxSize(),
                            color = Color.Black.copy(alpha = 0.54f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else {
                    LazyColumn {
                        // Each row's click hands the whole ChannelUiList item back to the caller
                        // through onItemClicked.
                        items(searchList) { cluster ->
                            val cluster2 =
                                cluster?.channelType == "course_group"
                            // cluster2 is true only when channelType equals "course_group". The
                            // current query text is also passed to every row, alongside its recent
                            // message and sender.
                            ChatChannelItem(
                                cluster,
                                { onItemClicked(cluster) },
                                cluster2,
                                false,
                                cluster?.recentMsg,
                                cluster?.recentMsgSender,
                                searchGlobalName,
                                true,
                            )
                        }
                    }
                }
                if (isLoading) {
                    // Because onDismissRequest does nothing, back presses and outside taps cannot
                    // close the spinner. It disappears only when the caller sets isLoading to
                    // false.
                    Dialog(onDismissRequest = {}) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
