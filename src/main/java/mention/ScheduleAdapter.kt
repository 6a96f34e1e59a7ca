/*
 * Shows the schedules of one session as rows of groups and subjects with a time line, all text
 * built by ScheduleFormatter. A tap on a row hands that schedule to onScheduleSelect.
 * SessionAdapter creates one of these per session and wraps the callback so that the session is
 * added.
 */
package mention

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.R
import ui.schedule.ScheduleFormatter

class ScheduleAdapter(
    private val schedules: java.util.ArrayList<ScheduleItem>,
    private val onScheduleSelect: (ScheduleItem) -> Unit
) : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    inner class ScheduleViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val nameView = parent.findViewById<AppCompatTextView>(R.id.uiTvScheduleName)
        val timeView = parent.findViewById<AppCompatTextView>(R.id.uiTvScheduleTime)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val item = schedules[position]
        val itemView = holder.itemView
        val context = itemView.context

        val groupsText = ScheduleFormatter.formatStudentGroups(item, context)
        val subjectsText = ScheduleFormatter.formatSubjects(item)
        val timeText = ScheduleFormatter.formatScheduleTime(item)

        // Joins the two parts with a spaced bullet; groups "G1" and subjects "Math" give "G1 •
        // Math".
        val fullText = groupsText + " \u2022 " + subjectsText

        holder.nameView.text = fullText
        holder.timeView.text = timeText

        // The listener is set on every bind so a recycled row reports the schedule now at its
        // position.
        itemView.setOnClickListener { onScheduleClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.schedule_layout,
            parent,
            false
        )
        return ScheduleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    /**
     * Forwards the tapped schedule unchanged to the constructor callback.
     */
    private fun onScheduleClick(item: ScheduleItem) {
        onScheduleSelect(item)
    }
}
