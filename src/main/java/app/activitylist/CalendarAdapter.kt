/*
 * Backs a RecyclerView with a nullable list of calendar entries. Each row shows the entry's name
 * and a status label, and a tap on the row is passed to the itemOnClick callback. onBindViewHolder
 * picks the status text and colour from the entry's active flag and from DateUtils2.isPastEndOfDay
 * on its end date. The status text is then shown only when an end date is present, and a null list
 * counts as empty.
 */
package app.activitylist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.ids2.ColorRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.util.DateUtils2

import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList

class CalendarAdapter(
    private val context: Context,
    private var studentList: List<InstitutionCalendarList>?,
    private val itemOnClick: (InstitutionCalendarList?) -> Unit
) : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {
    inner class CalendarViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val sessionName: AppCompatTextView = view.findViewById(IdRes.uiTvSessionName)
        val sessionStatus: AppCompatTextView =
            view.findViewById(IdRes.uiTvSessionStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        // Inflating with attachToRoot false takes layout params from the parent and leaves
        // attaching the row to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.calendarYearItem, parent, false)
        return CalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val item = studentList?.get(position)
        holder.sessionName.text = item?.calendarName
        // The captured item may be null, and it is passed to itemOnClick unchanged.
        holder.itemView.setOnClickListener {
            this.itemOnClick(
                item
            )
        }

        val status: String

        if (item?.isActive == true) {
            // Only an explicit true counts as ended, so false or null from isPastEndOfDay selects
            // the current label.
            if(DateUtils2.isPastEndOfDay(item.endDate) == true){
                status = context.getString(ResourceIds.calendarEnded)
                holder.sessionStatus.setTextColor(context.getColor(ColorRes.calendarEndedText))
            } else {
                status = context.getString(ResourceIds.calendarCurrent)
                holder.sessionStatus.setTextColor(context.getColor(ColorRes.highlight))
            }
        } else {
            // A null item lands here too. Every branch sets its own colour, so a recycled row
            // never keeps the previous one.
            status = context.getString(ResourceIds.inactive)
            holder.sessionStatus.setTextColor(context.getColor(ColorRes.calendarInactiveText))
        }

        // The status text is only shown for calendars with an end date
        if (item?.endDate.isNullOrBlank().not()) {
            holder.sessionStatus.text = status
        } else {
            // The text is cleared explicitly because recycled holders would otherwise keep the
            // last row's status.
            holder.sessionStatus.text = ""
        }
    }

    override fun getItemCount(): Int {
        return studentList?.size ?: 0
    }
}
