/*
 * Loads one page of recent channels through the view model's repository, stores the raw response
 * in the caller's reference and returns a copy of it as a success.
 */
package recentchat

import com.zalvario.module.lecture.data.model.RecentChatChannelList
import kotlin.jvm.internal.Ref

suspend fun getChannelMessage(
    recentChatApiFuture: Ref.ObjectRef<RecentChatChannelList?>,
    recentChat: RecentChatViewModel,
    userId: String,
    page: Int,
    lastChannelId: String
): Result<RecentChatChannelList> {
    // Page size is fixed at 15.
    recentChatApiFuture.element = recentChat.chatRepository.getRecentChannelList(
        userId = userId,
        page = page,
        limit = 15,
        lastChannelId = lastChannelId,
        lastModuleId = recentChat.getInstitutionId(),
        recentUserId = recentChat.preferenceManager.userIdentifier,
        userName = recentChat.userName.toString(),
        isAllMessage = null
    )
    // A null response still yields success, with all four fields null.
    return Result.success(
        RecentChatChannelList(
            recentChatApiFuture.element?.statusCode,
            recentChatApiFuture.element?.status,
            recentChatApiFuture.element?.message,
            recentChatApiFuture.element?.data
        )
    )
}
