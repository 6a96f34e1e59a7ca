/*
 * Shows the sessions of a mention item as collapsible rows, each with a title, an arrow and a
 * nested ScheduleAdapter list of that session's schedules. Each bind starts a row collapsed;
 * tapping the row toggles the nested list and turns the arrow to match. A tap on a nested schedule
 * reaches onScheduleSelect together with the session that owns it, which MentionAdapter passes in
 * from its own caller.
 */
package mention

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.ui.chat.mention.data.MentionSession
import ui.schedule.ScheduleFormatter
import app.ui.isVisibleView
import app.ui.setGone
import app.ui.show

class SessionAdapter(
    private val sessions: ArrayList<MentionSession>,
    private val context: Context,
    private val onScheduleSelect: (ScheduleItem, MentionSession) -> Unit
) : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    inner class SessionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView = view.findViewById<AppCompatTextView>(R.id.uiTvSessionName)
        val arrowView = view.findViewById<AppCompatImageView>(R.id.uiIvDropArrow)
        val schedulesView = view.findViewById<RecyclerView>(R.id.uiRvSchedules)
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val item = sessions[position]

        val sessionText = ScheduleFormatter.formatSessionTitle(item)

        // The formatted session title is wrapped in the shared mention_format string, the same
        // format the mention rows use.
        holder.nameView.text = context.getString(R.string.mention_format, sessionText)
        // Each bind collapses the schedules list, because holders are reused and must not keep
        // another session's expanded state.
        holder.schedulesView.setGone()

        val schedules = item.schedules
        // A null or empty schedule list clears the adapter, so a recycled holder shows no
        // schedules left over from an earlier session.
        if (!schedules.isNullOrEmpty()) {
            // The lambda captures this session, so the schedule tap can report both the schedule
            // and its session.
            holder.schedulesView.adapter = ScheduleAdapter(schedules) { schedule ->
                onScheduleClick(schedule, item)
            }
        } else {
            holder.schedulesView.adapter = null
        }

        // Set initial rotation based on visibility
        holder.arrowView.rotation = if (holder.schedulesView.isVisibleView()) 0f else 180f

        holder.itemView.setOnClickListener { onArrowClick(holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.session_layout,
            parent,
            false
        )
        return SessionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sessions.size
    }

    /**
     * Visibility is toggled first and then read back, so the arrow follows the list's actual
     * state: 0 degrees when shown, 180 when gone.
     */
    private fun onArrowClick(holder: SessionViewHolder) {
        holder.schedulesView.run {
            if (!isVisibleView()) show() else setGone()
        }
        holder.arrowView.rotation = if (holder.schedulesView.isVisibleView()) 0f else 180f
    }

    private fun onScheduleClick(schedule: ScheduleItem, session: MentionSession) {
        onScheduleSelect(schedule, session)
    }
}
