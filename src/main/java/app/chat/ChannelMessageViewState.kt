package app.chat

import com.zalvario.module.lecture.data.model.GetProfileAttachment
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.ChannelMessageItem
import recentchat.ChannelUiList

/**
 * What ChannelMessageViewModel keeps about the open chat; toContent() gives what the screens read.
 */
data class ChannelMessageViewState(
    // Which of the four chat screens the router shows.
    val chatType: ChatScreen = ChatScreen.MESSAGESCREEN,
    // The open channel's messages, oldest first; socket events add and remove in place.
    val channelMessageItems: MutableList<ChannelMessageItem?> = mutableListOf(),
    // The draft in the message field.
    val replyText: String = "",
    // The message the draft replies to.
    val replyFor: ChannelMessageItem? = null,
    val isEndReached: Boolean = false,
    val isEndReachedMedia: Boolean = false,
    val isPaginating: Boolean = false,
    val courseAdmin: Boolean? = false,
    val isFailedAttachment: Boolean = false,
    // Input is blocked in the open channel.
    val isBlocked: Boolean = false,
    // Staff members of the channel.
    val channelMembers: List<ChatMember> = emptyList(),
    // Student members of the channel.
    val channelMemberStudents: List<ChatMember> = emptyList(),
    val profileAttachments: List<ProfileAttachments> = emptyList(),
    val tabModePosition: Int? = 0,
    val participantsSearch: String = "",
    val courseName: String? = null,
    // The attachment group shown on the attachment screen.
    val profileAttachmentInfo: GetProfileAttachment? = null,
    val isLoading: Boolean = false,
    val isSearchLoader: Boolean = false,
    val forwardTab: Int? = 0,
    val forwardSelectionCount: Int? = 0,
    val forwardSearchKey: String? = "",
    // The channels picked to forward to.
    val forwardList: List<ChannelUiList> = emptyList(),
    val isEndReachedForward: Boolean = false,
    val forwardSearchList: List<ChannelUiList> = emptyList(),
    val isPaginatingSearch: Boolean = false,
    val isEndReachedSearch: Boolean = false,
    // Changed on every in-place list change so that the new state is emitted.
    val lastUpdated: Long = 0L,
) {
    fun toContent() = ChannelMessageUiState(
        chatType = chatType,
        // a copy: the list is changed in place, and the screen redraws it only when handed a new one
        channelMessageItems = channelMessageItems.toMutableList(),
        replyText = replyText,
        replyFor = replyFor,
        isEndReached = isEndReached,
        isEndReachedMedia = isEndReachedMedia,
        isPaginating = isPaginating,
        courseAdmin = courseAdmin,
        isFailedAttachment = isFailedAttachment,
        isBlocked = isBlocked,
        channelMembers = channelMembers,
        channelMemberStudents = channelMemberStudents,
        profileAttachments = profileAttachments,
        tabModePosition = tabModePosition,
        participantsSearch = participantsSearch,
        courseName = courseName,
        profileAttachmentInfo = profileAttachmentInfo,
        isLoading = isLoading,
        isSearchLoader = isSearchLoader,
        forwardTab = forwardTab,
        forwardSelectionCount = forwardSelectionCount,
        forwardSearchKey = forwardSearchKey,
        forwardList = forwardList,
        isEndReachedForward = isEndReachedForward,
        forwardSearchList = forwardSearchList,
        isPaginatingSearch = isPaginatingSearch,
        isEndReachedSearch = isEndReachedSearch,
        lastUpdated = lastUpdated,
    )
}
