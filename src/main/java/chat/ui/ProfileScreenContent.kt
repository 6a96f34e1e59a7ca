package chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ChatMember
import app.chat.ProfileAttachments
import app.ui.util.toCapitalized
import chatui.ChatTabs
import chatui.ShowPreviewLabel
import recentchat.ChannelUiList

/**
 * The channel profile below its top bar: the channel name, then tabs (tabData holds the tab
 * indices: 0 participants, 1 media). Participants lists staff then students, searchable; a tap
 * opens the private chat with a member (not with oneself), and admins can block or unblock a
 * member. Media lists each attachment group with a "See all" link; media open through
 * onImageClicked, other files through onPreviewClicked.
 */
@Composable
fun ProfileScreenContent(
    isChatProfileScreen: Boolean,
    selectedTab: Int?,
    onBackChatScreen: () -> Unit,
    channelMessageItem: List<ChatMember>,
    channelMemberStudent: List<ChatMember>,
    onBlock: (ChannelUiList?, ChatMember?) -> Unit,
    isAdmin: Boolean,
    channelUi: ChannelUiList?,
    profileAttachments: List<ProfileAttachments>,
    tabData: List<Int>,
    onTabSelection: (Int) -> Unit,
    onMoreClicked: (String) -> Unit,
    onPreviewClicked: (String) -> Unit,
    onNavigateUserChat: (ChatMember) -> Unit,
    onImageClicked: (String) -> Unit,
    onSearchParticipants: (String) -> Unit,
    participantsSearchValue: String,
    currentUserId: String,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = channelUi?.channelName.orEmpty(),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            modifier = Modifier.padding(16.dp)
        )
        if (isChatProfileScreen && channelUi?.channelType != "private") {
            ChatTabs(
                tabs = tabData.map { if (it == 0) "Participants" else "Media" },
                selectedTab = tabData.indexOf(selectedTab ?: 0).coerceAtLeast(0),
                onTabItemSelected = { onTabSelection(tabData[it]) }
            )
        }
        if ((selectedTab ?: 0) == 0 && channelUi?.channelType != "private") {
            TextField(
                value = participantsSearchValue,
                onValueChange = onSearchParticipants,
                placeholder = { Text("Search participants") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(8.dp)
            )
            LazyColumn {
                if (channelMessageItem.isNotEmpty()) item { SectionTitle("Staff") }
                items(channelMessageItem) { member ->
                    MemberRow(member, isAdmin, currentUserId, { onBlock(channelUi, member) }, { onNavigateUserChat(member) })
                }
                if (channelMemberStudent.isNotEmpty()) item { SectionTitle("Students") }
                items(channelMemberStudent) { member ->
                    MemberRow(member, isAdmin, currentUserId, { onBlock(channelUi, member) }, { onNavigateUserChat(member) })
                }
            }
        } else {
            LazyColumn {
                items(profileAttachments) { group ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(group.type.toCapitalized(), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        Text(
                            "See all",
                            color = Color(0xFF1565C0),
                            modifier = Modifier.clickable { onMoreClicked(group.type.orEmpty()) }
                        )
                    }
                    group.attachments.forEach { attachment ->
                        val url = attachment.attachment.orEmpty()
                        Text(
                            text = attachment.fileName ?: url,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { if (group.type == "media") onImageClicked(url) else onPreviewClicked(url) }
                                .padding(horizontal = 16.dp, vertical = 6.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(title, color = Color.Gray, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
}

@Composable
private fun MemberRow(member: ChatMember, isAdmin: Boolean, currentUserId: String, onBlock: () -> Unit, onOpen: () -> Unit) {
    val self = member.id == currentUserId
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !self) { onOpen() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShowPreviewLabel(label = member.academicId ?: member.id.orEmpty(), isAttachedFile = false)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(if (self) "You" else member.academicId ?: member.id.orEmpty(), fontWeight = FontWeight.Bold)
            Text(member.type.orEmpty().toCapitalized(), color = Color.Gray, fontSize = 12.sp)
        }
        if (isAdmin && !self) {
            Text(
                if (member.isBlocked == true) "Unblock" else "Block",
                color = Color.Red,
                modifier = Modifier.clickable { onBlock() }
            )
        }
    }
}
