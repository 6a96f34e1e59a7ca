/*
 * Binds a fixed list of chat members to rows that show a name, a user id, a ban icon and a
 * moderator label. onCreateViewHolder inflates each row and keeps its views in a MemberViewHolder.
 * Both onBindViewHolder overloads pass the member at that position to bind, which reads its values
 * from the user's extraData.
 */
package app.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.getColor
import app.ui.setGone
import app.ui.setInvisible
import app.ui.show
import io.getstream.chat.android.client.models.Member

class MemberAdapter(private val context: Context, private val members: List<Member>) : RecyclerView.Adapter<MemberAdapter.MemberViewHolder>() {
    inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerText: AppCompatTextView = view.findViewById(ViewIds.uiTvChatHeader)
        private val staffIdText: AppCompatTextView = view.findViewById(ViewIds.uiTvStaffId)
        private val staffSubjectText: AppCompatTextView = view.findViewById(ViewIds.uiTvStaffSubject)
        private val staffNameText: AppCompatTextView = view.findViewById(ViewIds.uiTvChatStaffName)
        private val menuIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvMenu)
        private val activityBlockIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvActivityBlock)

        /**
         * A missing member, user or extraData entry shows as empty text, and a null banned flag
         * counts as not banned.
         */
        private fun updateViews(member: Member?) {
            val fullName = member?.user?.extraData?.get("fullName") ?: ""
            val banned = member?.banned
            val channelRole = member?.channelRole
            val userType = member?.user?.extraData?.get("user_type") ?: ""
            val userId = member?.user?.extraData?.get("user_id") ?: ""
            headerText.text = fullName.toString()
            staffIdText.text = userId.toString()

            if (banned == true) {
                activityBlockIcon.show()
            } else {
                activityBlockIcon.setInvisible()
            }

            // This runs after the ban check, so a moderator's block icon is hidden even when the
            // moderator is banned.
            if ("channel_moderator" == channelRole) {
                activityBlockIcon.setGone()
                staffNameText.text = context.getText(ResourceIds.moderator)
                staffNameText.setTextColor(getColor(context, ColorRes.moderatorText))
            } else {
                staffNameText.text = ""
            }

            // Visibility depends only on user_type, so a moderator who is not staff has the label
            // text set but hidden.
            if ("staff" == userType) {
                staffNameText.show()
            } else {
                staffNameText.setGone()
            }


        }

        fun bind(member: Member?, position: Int) {
            updateViews(member)
        }
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(members[position], position)
    }

    /**
     * Payloads are ignored, so partial updates rebind the whole row.
     */
    override fun onBindViewHolder(
        holder: MemberViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(members[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.memberItem, parent, false)

        return MemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return members.size
    }
}
