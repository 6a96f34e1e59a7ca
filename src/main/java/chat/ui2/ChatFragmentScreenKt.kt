/*
 * Builds the Compose screen that lists a course's chat channels. ChatFragmentScreen puts a
 * Scaffold around one scrolling column that holds a course header bar and then AllCourseScreen,
 * passing its data and callbacks straight through. AllCourseScreen sorts the single channel list
 * by channelType into a course group section and a student group section, and draws each matching
 * entry with ChatChannelItem. Tapping an entry hands that channel to onChannelClicked. Apart from
 * the remembered scroll state, all data comes from the caller, so the screen redraws only when new
 * arguments arrive.
 */
package chat.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ResourceIds
import app.ui.component.CircularProgressBar
import chat.ui.ChatChannelItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import velritec.TopBars
import recentchat.ChannelUiList

@Composable
fun ChatFragmentScreen(
    onSelectDiscussionForum: (courseUnitId: Int, channelId: Int, channelName: String) -> Unit,
    channelUiList: List<ChannelUiList?>,
    courseItem: CourseItem?,
    onExpandSelect: () -> Unit,
    onChannelClicked: (channel:ChannelUiList) -> Unit,
    onBackPressed: () -> Unit,
    isLoading: Boolean,
) {
    Scaffold (
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color(0xFFEFEFEF),
    ) {padding ->
        Column (
            Modifier.verticalScroll(rememberScrollState()),
        ){

            // The title joins course code and name with " - ". The subtitle joins program, year
            // and level with bullets.
            TopBars(
                courseItem?.courseCode.toString() + " - " + courseItem?.courseName.toString(),
                courseItem?.programName.toString() + "  • " + courseItem?.year.toString() + "  • " + courseItem?.level.toString(),
                onBackPressed
            )
            // Main content
            Column(modifier = Modifier.padding(bottom = padding.calculateBottomPadding())) {
                AllCourseScreen(
                    onSelectDiscussionForum = onSelectDiscussionForum,
                    onExpandSelect =  onExpandSelect,
                    onChannelClicked = onChannelClicked,
                    channelUiList = channelUiList,
                    isLoading = isLoading
                )
            }
        }
    }
}

@Composable
fun AllCourseScreen(
    onSelectDiscussionForum: (courseUnitId: Int, channelId: Int, channelName: String) -> Unit,
    onExpandSelect: () -> Unit,
    onChannelClicked: (channel:ChannelUiList) -> Unit,
    channelUiList: List<ChannelUiList?>,
    isLoading: Boolean,
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {

        // The progress bar sits above the sections, so a reload can show it over an already filled
        // list.
        CircularProgressBar(isVisible = isLoading)


        // There are three outcomes. A non-empty list draws the sections. An empty list shows the
        // message once loading ends. While loading, an empty list shows only the progress bar. A
        // list holding only nulls or other types is non-empty, so it gets neither a section nor
        // the message.
        if (channelUiList.isNotEmpty()) {
            // The header appears only if at least one entry has exactly "course_group" as its
            // type. Null entries fail the check through the safe call.
            if (channelUiList.any { it?.channelType == "course_group" }) {
                Text(
                    text = stringResource(ResourceIds.courseGroupsTitle),
                    modifier = Modifier
                        .clickable(
                            onClick = {}
                        )
                        .padding(12.dp),
                    color = Color.Black.copy(alpha = 0.54f),
                    fontSize = 14.sp
                )
                // This walks the whole list in its given order. Each matching entry is drawn once,
                // so a duplicated channel appears twice.
                channelUiList.forEach{ channel ->
                    if (channel?.channelType == "course_group") {
                        // Course groups are always drawn as course groups, and student groups never
                        // are.
                        ChatChannelItem(
                            chatItemList = channel,
                            onChannelItemClick = {onChannelClicked(channel)},
                            isCourseGrp = true,
                            isChat = false,
                        )
                    }
                }
            }

            // This spacer is drawn whenever the list is non-empty, even when the course group
            // section above is absent.
            Spacer(Modifier.padding(15.dp))

            // Like the course group section, this section, its header included, appears only when
            // some entry's type is exactly "student_group".
            if (channelUiList.any { it?.channelType == "student_group" }) {
                    Text(
                        text = "MY GROUPS",
                        modifier = Modifier.padding(12.dp),
                        color = Color.Black.copy(alpha = 0.54f),
                        fontSize = 14.sp
                    )
                channelUiList.forEach{ channel ->
                    if (channel?.channelType == "student_group") {
                    ChatChannelItem(
                            chatItemList = channel,
                            onChannelItemClick = { onChannelClicked(channel) },
                            isCourseGrp = false,
                            isChat = false,
                        )
                    }
                }

            }

        } else if (!isLoading) {
            // The 250 dp top padding pushes the empty-state message down the screen rather than
            // centring it in the available height.
            Column(
                Modifier
                    .padding(top = 250.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(ResourceIds.noChannelsMessage),
                    color = Color.Black.copy(alpha = 0.54f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
