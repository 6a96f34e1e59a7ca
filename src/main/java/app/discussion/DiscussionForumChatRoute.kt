/*
 * Reads the view model's chat state and shows either the discussion screen or the reply thread
 * screen, based on the selected forum tab. Screen callbacks are bound straight to view model
 * methods, so user actions go back through the view model and come out again as new state. Both
 * screens run typed text through formatText before onChatTextChanged, and both get the formatted
 * user id. Like and download callbacks go to no-op objects, so those actions change nothing here.
 */
package app.discussion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.discussion.chat.DiscussionForumScreen
import app.discussion.chat.ReplyThreadScreen
import app.ui.booleanOrDefault
import app.ui.util.formatText
import velritec.Attachment2

@Composable
fun DiscussionForumChatRoute(viewModel: DiscussionForumChatViewModel) {
    // collectAsState with no initial value reads the flow's current value, and each new emission
    // recomposes this route. Either screen therefore redraws when the view model updates the
    // state.
    val uiState by viewModel.chatInputFlow.collectAsState()

    // Each ForumTab constant needs its own branch here; a new tab with no branch would have no
    // screen.
    when (uiState.discussionType) {
        // A null loading flag goes through booleanOrDefault, so the screen always gets a non-null
        // value. isDeleteDiscussionClicked is fixed to true.
        ForumTab.DISCUSSION ->
            DiscussionForumScreen(
                isLoading = uiState.isLoading.booleanOrDefault(),
                onBackButtonClicked = viewModel::navigateHome,
                onReplyCommentClicked = viewModel::onReplyCommentClicked,
                onLikeClicked = NoopStringSink::consume,
                description = uiState.replyText,
                discussionUiData = uiState.discussionData,
                onFirstNameTextChanged = { viewModel.onChatTextChanged(it.formatText()) },
                onDiscussionTabClicked = viewModel::selectThread,
                onDeleteDiscussionTab = viewModel::onLikeClicked,
                onDeleteDiscussionClicked = viewModel::onDeleteChat,
                isDeleteDiscussionClicked = true,
                discussionUiList = uiState.discussionUiLists,
                onRefresh = viewModel::refresh,
                discussionThreadId = viewModel.discussionThreadId,
                isFromInstitutionCalendar = viewModel.isFromInstitutionCalendar(),
                basicUserId = viewModel.getUserId().formatText(),
                isDiscussionSummary = uiState.replyText,
                onEditChatClicked= viewModel::onReplyTextChanged,
                onUpdateChatClicked = viewModel::onUpdateReplyClicked,
                onConfirmDelete = viewModel::onEditChatClicked,
                discussionUiDataList = viewModel.threads
            )

        // Every discussionItem field is read with safe calls, so a null item gives the thread
        // screen nulls for owner, message, time and counts. The attachment is built from the
        // list's topic, which may also be null. Editing is off here, and back goes through
        // onDiscussionTabSelected.
        ForumTab.THREADS ->
            ReplyThreadScreen(
                title = uiState.replyText,
                onBackClicked = viewModel::onDiscussionTabSelected,
                onReplyCommendClicked = viewModel::onReplyCommentClicked,
                ownerName= uiState.discussionItem?.createdBy?.name?.first,
                documentName = uiState.discussionItem?.message,
                replied = uiState.discussionItem?.createdBy?.isStudent,
                timeText = uiState.discussionItem?.time,
                replyCount = uiState.discussionItem?.agreedCount,
                agreed = uiState.discussionItem?.isLikeReply,
                replyList = uiState.discussionData,
                onDeleteChat = viewModel::onDeleteThreadChat,
                onChangeReplyText = { viewModel.onChatTextChanged(it.formatText()) },
                onDownloadClicked = NoopStringHandler::consume,
                isEditable = false,
                attachment = Attachment2(uiState.discussionUiLists?.topic),
                canReply = viewModel.isFromInstitutionCalendar(),
                studentId = viewModel.getUserId().formatText(),
                updateReplyText = uiState.replyText,
                onUpdateChangeReplyText = viewModel::onReplyTextChanged,
                onUpdateReplyCommendClicked = viewModel::onUpdateReplyClicked,
                onEditClicked = viewModel::onEditChatClicked,
            )
    }
}
