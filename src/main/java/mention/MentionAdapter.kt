/*
 * Shows a mixed list of mention items in a RecyclerView, picking a row layout from each item's
 * MentionType. Individual items become a sessions header that expands a nested SessionAdapter
 * list, or asks the caller to fetch sessions when it has none. All, Channel2 and Group2 items
 * become one-line rows whose taps go to onChannelSelect. The caller replaces the data through
 * updateMentions; a fresh-sessions flag set there is consumed by the next header bind, which
 * clicks the header itself to expand the newly loaded sessions.
 */
package mention

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.ui.chat.mention.data.MentionItem
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSession
import com.zalvario.module.lecture.ui.chat.mention.data.MentionType
import app.ui.isVisibleView
import app.ui.setGone
import app.ui.show

/**
 * fetchSessions runs when a header with no sessions is tapped; onScheduleSelect is only handed
 * down to the nested SessionAdapter.
 */
class MentionAdapter(
    private val context: Context,
    private var mentions: ArrayList<MentionItem>,
    private val fetchSessions: () -> Unit,
    private val onChannelSelect: (MentionItem) -> Unit,
    private val onScheduleSelect: (ScheduleItem, MentionSession) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids for the header and "all" rows; Channel2 and Group2 use the literal ids 1012
     * and 1013 in getItemViewType and onBindViewHolder.
     */
    companion object {
        private const val viewTypeUser = 1010
        private const val viewTypeAll = 1011
    }

    /**
     * Set by updateMentions and cleared by the first header bind that reads it, so one update
     * causes at most one automatic expand.
     */
    private var hasFreshSessions = false

    override fun getItemCount() = mentions.size

    override fun getItemViewType(
        position: Int
    ) = when (mentions[position].mentionType) {
        MentionType.Individual -> { viewTypeUser }
        MentionType.All -> { viewTypeAll }
        MentionType.Channel2 -> 1012
        MentionType.Group2 -> 1013
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val item = mentions[position]

        when (holder.itemViewType) {
            viewTypeUser -> {
                val headerHolder = (holder as SessionsHeaderViewHolder)

                val sessions = item.sessions
                val sessionsAvailable = sessions.isNotEmpty()

                // Holders are reused, so the nested list is collapsed on every bind and an
                // expanded state does not carry over to another item.
                headerHolder.sessionsList.setGone()
                if (sessionsAvailable) headerHolder.sessionsList.adapter = SessionAdapter(sessions, context, onScheduleSelect)

                headerHolder.itemView.setOnClickListener {
                    // sessionsAvailable is captured at bind time; the click reflects the item's
                    // sessions as of this bind, not later changes to them.
                    onSessionsHeaderClick(sessionsAvailable, headerHolder)
                }

                // The list was hidden just above, so with sessions present the simulated click
                // expands it; without sessions it calls fetchSessions.
                if (hasFreshSessions) {
                    headerHolder.itemView.performClick()
                    hasFreshSessions = false
                }
            }
            viewTypeAll -> {
                val userHolder = (holder as MentionUserViewHolder)

                // The "all" row has no id line, only a fixed name string.
                userHolder.idView.setGone()
                userHolder.nameView.text = context.getString(R.string.mention_all_channel)

                userHolder.itemView.setOnClickListener { onAllChannelsClick(item) }
            }
            1012 -> {
                val userHolder = (holder as MentionUserViewHolder)
                val member = item.member
                val user = member?.user

                // The id line is shown only when the user's extraData has user_type equal to
                // "student"; any other value or a missing user hides it.
                when (user?.extraData?.get("user_type")) {
                    "student" -> userHolder.idView.show()
                    else -> userHolder.idView.setGone()
                }

                userHolder.nameView.text = context.getString(R.string.mention_format, user?.name)
                // Falls back to an empty id when extraData has no user_id entry or the user is
                // null.
                userHolder.idView.text = user?.extraData?.get("user_id") as String? ?: ""

                userHolder.itemView.setOnClickListener { onUserClick(item) }
            }
            else -> {
                val userHolder = (holder as MentionUserViewHolder)

                userHolder.idView.setGone()
                userHolder.nameView.text = context.getString(
                    R.string.mention_format,
                    item.subChannel?.channelName ?: ""
                )

                userHolder.itemView.setOnClickListener { onSubChannelClick(item) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only the header type has its own layout; every other type shares the user row layout and
        // MentionUserViewHolder.
        return when (viewType) {
            viewTypeUser -> {
                val itemView = inflater.inflate(R.layout.layout_mention_item, parent, false)
                SessionsHeaderViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.layout_mention_user_item, parent, false)
                MentionUserViewHolder(itemView)
            }
        }
    }

    /**
     * With sessions, each tap toggles the nested list; without them the caller is asked to fetch,
     * and is expected to answer through updateMentions with gotFreshSessions true.
     */
    private fun onSessionsHeaderClick(
        sessionsAvailable: Boolean, headerHolder: SessionsHeaderViewHolder
    ) {
        if (sessionsAvailable) {
            headerHolder.sessionsList.run { if (!isVisibleView()) show() else setGone() }
        }
        else {
            fetchSessions()
        }
    }

    /**
     * The "all", sub-channel and user handlers all forward the item unchanged to onChannelSelect.
     */
    private fun onAllChannelsClick(data: MentionItem) {
        onChannelSelect(data)
    }

    private fun onSubChannelClick(data: MentionItem) {
        onChannelSelect(data)
    }

    private fun onUserClick(data: MentionItem) {
        onChannelSelect(data)
    }

    /**
     * With fresh sessions only position 0 is rebound, so the sessions header must be the first
     * item for the new sessions to show and auto-expand; otherwise the whole list is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateMentions(
        membersToMention: ArrayList<MentionItem>, gotFreshSessions: Boolean
    ) {
        mentions = membersToMention
        hasFreshSessions = gotFreshSessions

        if (gotFreshSessions) {
            notifyItemChanged(0)
        }
        else {
            notifyDataSetChanged()
        }
    }

    /**
     * Row holder for all non-header types: a name line and an optional id line.
     */
    private inner class MentionUserViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<AppCompatTextView>(R.id.uiTvMentionUser)
        val idView = itemView.findViewById<AppCompatTextView>(R.id.uiTvMentionUserId)
    }

    /**
     * Header holder whose only child view used here is the nested sessions list.
     */
    private inner class SessionsHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val sessionsList = itemView.findViewById<RecyclerView>(R.id.uiRvMentionSessions)
    }
}
