/*
 * Picks one of four chat screens from chatType in the view model's collected state and fills that
 * screen's parameters from the state snapshot. It also reads some values straight off viewModel,
 * such as sessionId, selectedChannel and forwardChannels. Every user action is wrapped in a lambda
 * that calls a viewModel method, so state changes come back through messagesFlow and recompose
 * this router. Back actions form a chain: group info and forward return to the message screen, and
 * attachments return to group info.
 */
package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import chat.ui.GroupInfoChatScreen
import strings.orEmptyText
import util.orFalse
import util.orZero

/**
 * Routes between the four top-level chat screens.
 *
 * Observes [ChannelMessageViewModel.messagesFlow], shows the screen for the
 * current [ChatScreen] type and wires each screen's user actions to the
 * [viewModel].
 */
@Composable
fun ChatScreenRouter(viewModel: ChannelMessageViewModel) {
    // collectAsState without an initial value starts from the StateFlow's current value, and each
    // new emission recomposes the router with a fresh ui snapshot.
    val ui by viewModel.messagesFlow.collectAsState()

    // A subject-less when used as a statement needs no else, and its branches are tested in order;
    // a chatType that matches none of them composes nothing.
    when {
        // senderUserId is sessionId passed through orEmptyText. onReplyClick stores a reply target
        // on viewModel that comes back as ui.replyFor, and onListTouched resets the draft.
        ui.chatType == ChatScreen.MESSAGESCREEN ->
            ChatMessageScreen(
                navBack = { viewModel.goBack() },
                onRefresh = { viewModel.refreshMessages() },
                messages = ui.channelMessageItems,
                onSend = { viewModel.sendChatMessage() },
                onSearch = { viewModel.setSearchText(it) },
                replyText = ui.replyText,
                onDelete = { id, fileName ->
                    viewModel.deleteMessage(id, fileName)
                },
                onDownload = { id, fileName ->
                    viewModel.uploadDocument(id, fileName)
                },
                onPreview = { documentId ->
                    viewModel.previewClicked(documentId)
                },
                senderUserId = viewModel.sessionId.orEmptyText(),
                ui = viewModel.selectedChannel,
                isEndReached = ui.isEndReached,
                isEndReachedMedia = ui.isEndReachedMedia,
                isPaginatingTop = ui.isPaginating,
                isPaginatingMedia = ui.courseAdmin,
                onPaginateRequest = { viewModel.paginateMessages() },
                onListTouched = { viewModel.resetDraft() },
                isBlocked = viewModel.blockedState,
                onGroupInfo = { viewModel.updateChannelListDefaults(it) },
                onDeleteChat = { viewModel.deleteChat(it) },
                onForwardMessage = { channelId ->
                    viewModel.selectForwardChannel(channelId)
                },
                onReplyClick = { viewModel.setReplyTarget(it) },
                replyTarget = ui.replyFor,
                isFailedAttachment = ui.isFailedAttachment,
            )
        // Back goes to the message screen. toMutableList builds a new copy of
        // channelMembers on every recomposition.
        ui.chatType == ChatScreen.GROUPINFOSCREEN ->
            GroupInfoChatScreen(
                onBackChatScreen = { viewModel.showMessageScreen() },
                channelMessageItem = ui.channelMembers.toMutableList(),
                channelUi = viewModel.selectedChannel,
                channelMemberStudent = ui.channelMemberStudents,
                onBlock = { channel, member ->
                    viewModel.blockUser(channel, member)
                },
                onBackClicked = { viewModel.showMessageScreen() },
                isAdmin = ui.courseAdmin.orFalse(),
                profileAttachments = ui.profileAttachments,
                tabData = viewModel.selectedIds,
                selectedTab = ui.tabModePosition,
                onTabSelection = { position ->
                    viewModel.setTabModePosition(position)
                },
                onMoreClicked = { query ->
                    viewModel.setSearchQuery(query)
                },
                onMediaCLicked = { documentId ->
                    viewModel.setDownloadUrl(documentId)
                },
                onPreviewClicked = { path ->
                    viewModel.previewClicked(path)
                },
                isBlocked = ui.isBlocked,
                onNavigateUserChat = { viewModel.navigateUserChat(it) },
                onSearchParticipants = { query ->
                    viewModel.searchChannels(query)
                },
                participantsSearchValue = ui.participantsSearch,
                currentUserId = viewModel.sessionId.orEmptyText(),
            )
        // Go by the values, not the local names. isLoading gets ui.isLoading, and hasError (no
        // further page) gets ui.isSearchLoader. Back goes to the group info screen.
        ui.chatType == ChatScreen.ATTACHMENTSCREEN -> {
            val attachment = ui.profileAttachmentInfo
            val isSearchLoader = ui.isLoading
            val loadMore = ui.isSearchLoader

            // onLoadItems asks reloadMore for the next page, and previews go through the same
            // previewClicked handler that the message and group info screens use.
            AttachmentScreens(
                attachment = attachment,
                onBackClicked = { viewModel.showGroupInfo() },
                onLoadItems = { viewModel.reloadMore() },
                onPreviewClicked = { previewUrl ->
                    viewModel.previewClicked(previewUrl)
                },
                isLoading = isSearchLoader,
                hasError = loadMore,
            )
        }
        // The locals are only renames. selectedCount gets forwardSelectionCount passed through
        // orZero, forwardSearchKey passes through orEmptyText, and the search-list flags feed
        // isLoading and isVisible. Back goes to the message screen.
        ui.chatType == ChatScreen.FORWARDSCREEN -> {
            // The channel list comes from viewModel itself, while every other value below is taken
            // from the collected ui snapshot.
            val channels = viewModel.forwardChannels
            val channel = ui.forwardTab
            val head = ui.forwardSelectionCount.orZero()
            val headTwo = ui.forwardSearchKey.orEmptyText()
            val includePart = ui.forwardList
            val alsoNext = ui.isPaginating
            val hint = ui.isEndReachedForward
            val excppt = ui.forwardSearchList
            val extraProps = ui.isPaginatingSearch
            val extrasProp = ui.isEndReachedSearch
            // isLoading is true when either paging flag is set: isPaginating false with
            // isPaginatingSearch true gives true. searchEnabled and isVisible are the negations of
            // the two end-reached flags, so reaching the end of the forward list turns search off.
            // showDialog follows ui.isLoading.
            ForwardScreen(
                channelList = channels,
                forwardSearchList = excppt,
                selectedList = includePart,
                onTabItemSelected = { position ->
                    viewModel.selectTab(position)
                },
                selectedTab = channel,
                onSelected = { chatId ->
                    viewModel.toggleChannelSelection(chatId)
                },
                onForwardSelected = {
                    viewModel.forwardSelectedMessage()
                },
                onBackPressed = { viewModel.showMessageScreen() },
                onForwardSearch = { viewModel.searchForward(it) },
                selectedCount = head,
                forwardSearchKey = headTwo,
                isLoading = alsoNext || extraProps,
                searchEnabled = !hint,
                showDialog = ui.isLoading,
                isVisible = !extrasProp,
            )
        }
    }
}
