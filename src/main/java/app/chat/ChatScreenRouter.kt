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
    // collectAsState recomposes the router on each new emission, and ui always reads the latest
    // value.
    val ui by viewModel.messagesFlow.collectAsState()

    // A subjectless when used as a statement is never checked for exhaustiveness, so a chatType
    // that no branch matches composes nothing.
    when {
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
        // navBack goes back to the message screen. toMutableList builds a new copy of
        // channelMembers on every recomposition.
        ui.chatType == ChatScreen.GROUPINFOSCREEN ->
            GroupInfoChatScreen(
                navBack = { viewModel.showMessageScreen() },
                members = ui.channelMembers.toMutableList(),
                ui = viewModel.selectedChannel,
                students = ui.channelMemberStudents,
                clearGroup = { channel, member ->
                    viewModel.blockUser(channel, member)
                },
                onShowGallery = { viewModel.showGroupInfo() },
                isBlocked = ui.isPaginating,
                items = ui.profileAttachments,
                selectedIds = viewModel.selectedIds,
                selectedTabMode = ui.tabModePosition,
                onSelectTab = { position ->
                    viewModel.setTabModePosition(position)
                },
                onSearchQuery = { query ->
                    viewModel.setSearchQuery(query)
                },
                onDownload = { documentId ->
                    viewModel.setDownloadUrl(documentId)
                },
                onPreview = { path ->
                    viewModel.previewClicked(path)
                },
                isAdmin = ui.courseAdmin.orFalse(),
                onRecipientClick = { viewModel.navigateUserChat(it) },
                onSearch = { query ->
                    viewModel.searchChannels(query)
                },
                courseName = ui.courseName.orEmptyText(),
                currentUserName = viewModel.currentUserName.orEmptyText(),
            )
        // Go by the values, not the local names. isPaginatingMedia gets ui.isLoading, and
        // isEndReachedMedia gets ui.isSearchLoader. Back goes to the group info screen.
        ui.chatType == ChatScreen.ATTACHMENTSCREEN -> {
            val attachment = ui.profileAttachmentInfo
            val isSearchLoader = ui.isLoading
            val loadMore = ui.isSearchLoader

            attachmentScreens(
                profileAttachmentInfo = attachment,
                navBack = { viewModel.showGroupInfo() },
                onScrollHandle = { viewModel.reloadMore() },
                onItemClick = { previewUrl ->
                    viewModel.previewClicked(previewUrl)
                },
                isPaginatingMedia = isSearchLoader,
                isEndReachedMedia = loadMore,
            )
        }
        // The locals are only renames. forwardSearchValue gets forwardSelectionCount passed
        // through orZero, searchValue gets forwardSearchKey passed through orEmptyText, and
        // isPaginatingMedia and isEndReachedMedia carry the search-list flags. Back goes to the
        // message screen.
        ui.chatType == ChatScreen.FORWARDSCREEN -> {
            val channels = viewModel.forwardChannels
            val channel = ui.forwardCount
            val head = ui.forwardSelectionCount.orZero()
            val headTwo = ui.forwardSearchKey.orEmptyText()
            val includePart = ui.forwardList
            val alsoNext = ui.isPaginating
            val hint = ui.isEndReachedForward
            val excppt = ui.forwardSearchList
            val extraProps = ui.isPaginatingSearch
            val extrasProp = ui.isEndReachedSearch
            ForwardScreen(
                forwardChannels = channels,
                forwardEvent = includePart,
                forwardSearchMessageItems = excppt,
                onSelectTab = { position ->
                    viewModel.selectTab(position)
                },
                forwardCount = channel,
                toggleChannelSelection = { chatId ->
                    viewModel.toggleChannelSelection(chatId)
                },
                sendMessage = {
                    viewModel.forwardSelectedMessage()
                },
                navBack = { viewModel.showMessageScreen() },
                searchItems = { viewModel.searchForward(it) },
                forwardSearchValue = head,
                searchValue = headTwo,
                isPaginatingForward = alsoNext,
                isEndReached = hint,
                isPaginatingMedia = extraProps,
                isEndReachedMedia = extrasProp,
            )
        }
    }
}
