/*
 * Loads every member of the channel held in LivenessSessionState when it is constructed, with one
 * query per page of at most 300 members, sorted ascending by created_at. Each successful page is
 * appended to allMembers and is also published on its own through members. So observers see the
 * latest page, while allMembers collects every page received so far, in the order they arrive.
 * filterByUserType then filters that collected list.
 */
package app.members

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.LivenessSessionState
import app.ui.base.BaseViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.querysort.QuerySortByField
import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.Member

class ChannelMembersViewModel : BaseViewModel() {
    private val mutableMembers = MutableLiveData<List<Member>>()
    val members: LiveData<List<Member>> = mutableMembers
    val allMembers = ArrayList<Member>()

    private var membersSort: QuerySorter<Member> = QuerySortByField.ascByName("created_at")

    init {
        // Requires LivenessSessionState.chatChannel to be set before construction; a null channel,
        // type or id throws here.
        val _channelClient = ChatClient.instance().channel(
            LivenessSessionState.chatChannel?.type!!,
            LivenessSessionState.chatChannel?.id!!,
        )
        val memberCount = LivenessSessionState.chatChannel?.memberCount ?: 0
        // The first page is capped at 300; with zero members the first query asks for zero.
        val _channelMemberLimit = if (memberCount > 300) 300 else memberCount
        val filter = Filters.neutral()
        val offset = 0
        _channelClient.queryMembers(offset, _channelMemberLimit, filter, membersSort, emptyList())
            .enqueue { members ->
                if (members.isSuccess) {
                    allMembers.addAll(members.data())
                    mutableMembers.value = members.data()
                }
            }
        // Loads the remaining members in pages of at most 300.
        var offsetLoad = 300
        // For 750 members the loop requests 300 at offset 300, then 150 at offset 600, then stops
        // when offsetLoad reaches 750.
        var requestLimit = memberCount - offsetLoad
        while (requestLimit > 0) {
            if (requestLimit > 300) {
                requestLimit = 300
            }
            _channelClient.queryMembers(
                offsetLoad,
                requestLimit,
                filter,
                membersSort,
                emptyList()
            ).enqueue { members ->
                if (members.isSuccess) {
                    allMembers.addAll(members.data())
                    mutableMembers.value = members.data()
                }
            }
            offsetLoad += requestLimit
            requestLimit = memberCount - offsetLoad
        }
    }

    fun filterByUserType(userTypeToCheck: String): List<Member> {
        return allMembers.filter { member ->
            userTypeToCheck == member.user.extraData["user_type"]
        }.toList()
    }
}
