/*
 * Shows a chat's profile screen inside a Scaffold, with a back arrow on top, an optional block or
 * unblock bar at the bottom and the shared profile content in between. A single remembered flag,
 * alertDialog, links the bar to the confirmation dialog. Tapping the bar's icon or its label sets
 * the flag, and the dialog clears it on cancel, dismiss or confirm. Only a confirmation calls
 * onBlock, with the channel and a null member. Member lists, tabs, attachments, search and the
 * other callbacks pass unchanged to ProfileScreenContent, which also gets onBlock directly.
 */
package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.chat.ChatMember
import app.chat.ProfileAttachments
import app.ids2.ColorRes
import recentchat.ChannelUiList

/**
 * Apart from the dialog flag, every value comes from the caller, so after onBlock runs, the label
 * and colour change only when the caller passes a new isBlocked.
 */
@Composable
fun GroupInfoChatScreen(
    onBackChatScreen: () -> Unit,
    channelMessageItem: List<ChatMember>,
    channelUi: ChannelUiList?,
    channelMemberStudent: List<ChatMember>,
    onBlock: (
        channelUiList: ChannelUiList?,
        channelMember: ChatMember?
    ) -> Unit,
    onBackClicked: () -> Unit,
    isAdmin:Boolean,
    profileAttachments: List<ProfileAttachments>,
    tabData: List<Int>,
    selectedTab: Int?,
    onTabSelection: (Int) -> Unit,
    onMoreClicked: (String) -> Unit,
    onMediaCLicked: (String) -> Unit,
    onPreviewClicked: (String) -> Unit,
    isBlocked:Boolean?,
    onNavigateUserChat: (ChatMember) -> Unit,
    onSearchParticipants: (String) -> Unit,
    participantsSearchValue: String,
    currentUserId:String
) {

    // Whether the block / unblock confirmation dialog is shown
    var alertDialog by remember { mutableStateOf(false) }

    // The content lambda applies the Scaffold's paddingValues, so the profile content is laid out
    // between the top bar and the optional bottom bar instead of under them.
    Scaffold(topBar = {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(start = 20.dp, top = 35.dp)
                .fillMaxWidth()
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.clickable {
                    // The arrow calls onBackChatScreen, and the same callback is also handed on to
                    // ProfileScreenContent.
                    onBackChatScreen()
                }
            )
        }
    }, bottomBar = {
        if (channelUi?.channelType == "private") {
            // This bar is built only when channelType equals "private" exactly. A null channelUi
            // makes that comparison false, so no block control appears.
            Row(
                modifier = Modifier
                    .padding(20.dp)
                    .background(Color.White)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier) {
                    // isBlocked is nullable and is tested with == true, so null counts as not
                    // blocked. The icon gets colour U only for true and Q for false or null, and
                    // the text below follows the same rule.
                    Icon(
                        imageVector = Icons.Filled.Block,
                        modifier = Modifier.clickable {
                            // Tapping the icon opens the confirmation dialog, like the text.
                            alertDialog = true
                        },
                        contentDescription = null, tint = colorResource(
                            if (isBlocked == true){
                                ColorRes.U
                            }else{
                                ColorRes.Q
                            }
                        )
                    )
                }

                // The label reads "Unblock Account" only when isBlocked is true. For false or null
                // it reads "Block Account".
                Text(
                    text = if (isBlocked == true){
                        "Unblock Account"
                    }else{
                        "Block Account"
                    },
                    modifier = Modifier
                       .clickable {
                           // Like the icon, the text only opens the confirmation dialog. onBlock
                           // runs once the dialog is confirmed.
                           alertDialog = true
                       }
                       .padding(start = 2.dp, end = 4.dp),
                  color = colorResource(
                      if (isBlocked == true){
                          ColorRes.U
                      }else{
                          ColorRes.Q
                      }
                  )
                )
            }
        }
    }, content = { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {

            // The dialog is composed only while alertDialog is true. Setting the flag to false
            // removes it on the next recomposition.
            if (alertDialog){
                // A dismiss request, such as a back press or a tap outside the dialog, only clears
                // the flag and never calls onBlock.
                Dialog(onDismissRequest = {
                    alertDialog = false
                }) {
                    // Confirming calls onBlock with channelUi and no member, then closes the
                    // dialog. The button reads "UnBlock" only when isBlocked is true, and
                    // isBlockTypeIsUnBlock receives the nullable isBlocked as it is.
                    individualBlockAlertDialog(
                        onClickCancel ={
                            alertDialog = false
                        },
                        onClickBlock = {
                            onBlock(channelUi,null)
                            alertDialog = false
                        },
                        individualUserName = channelUi?.channelName,
                        blockIndividualButtonText = if (isBlocked == true){
                            "UnBlock"
                        }else{
                            "Block"
                        },
                        isBlockTypeIsUnBlock = isBlocked
                    )
                }
            }

            // currentUserId is passed by position after named arguments. Kotlin accepts that only
            // while it stays in the slot that matches ProfileScreenContent's parameter order.
            // onMediaCLicked is forwarded under the name onImageClicked.
            ProfileScreenContent(
                isChatProfileScreen = true,
                selectedTab = selectedTab,
                onBackChatScreen = onBackChatScreen,
                channelMessageItem = channelMessageItem,
                channelMemberStudent = channelMemberStudent,
                onBlock = onBlock,
                isAdmin = isAdmin,
                channelUi = channelUi, profileAttachments = profileAttachments,
                tabData = tabData, onTabSelection = onTabSelection,
                onMoreClicked = onMoreClicked,
                onPreviewClicked = onPreviewClicked,
                onNavigateUserChat = onNavigateUserChat,
                onImageClicked = onMediaCLicked,
                onSearchParticipants = onSearchParticipants,
                participantsSearchValue = participantsSearchValue,
                currentUserId
            )
        }
    })

}
