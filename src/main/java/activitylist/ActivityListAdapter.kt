/*
 * Binds a list of activity items to row views and tracks which rows are selected. The caller
 * passes in a list and a click callback, and updateActivities later swaps in a new list and
 * redraws every row. onBindViewHolder reads one item and builds its summary, assignment, schedule
 * and author texts from string resources. It also shows or hides row views to match the item. A
 * row tap flips the item's isSelected flag, mirrors it into the checkbox and then hands the same
 * item to the callback, so selection state lives on the items themselves.
 */
package activitylist

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.model.ActivityKind
import app.data.model.ContentStatus
import app.ids2.DrawableRes
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.capitalize
import app.ui.dropLastTwoChars
import app.ui.gone
import app.ui.visible
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import app.ui.util.findProgramListLabel
import app.ui.util.formatSessionDate
import app.ui.util.replaceGroupPlaceholders
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.activities.activitylist.ScheduleRequestData
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import java.util.ArrayList

/**
 * RecyclerView adapter for the Activity list screen.
 */
class ActivityListAdapter(
    private val context: Context,
    modelDataList: ArrayList<ActivityListItem?>?,
    itemClick: (item: ActivityListItem?) -> Unit
) : RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder>() {

    /**
     * Holds the click callback and the current backing list, both taken from the constructor; the
     * list may be null, which getItemCount reports as zero rows.
     */
    private var itemClickListener: (item: ActivityListItem?) -> Unit = itemClick
    private var items: ArrayList<ActivityListItem?>? = modelDataList

    /**
     * Looks up each row view once when the holder is created, so binding reuses these references
     * for recycled rows.
     */
    inner class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val header: ConstraintLayout = itemView.findViewById(IdRes.uiCsHeader)
        val activityTypeIcon: AppCompatImageView = itemView.findViewById(IdRes.uiIvActType)
        val titleText: AppCompatTextView = itemView.findViewById(IdRes.uiTvActivityTitle)
        val quizTypeText: AppCompatTextView = itemView.findViewById(IdRes.uiTvQuizType)
        val createdByText: AppCompatTextView = itemView.findViewById(IdRes.uiTvQuizCreateBy)
        val assignedToText: AppCompatTextView = itemView.findViewById(IdRes.uiTvAssignedTo)
        val scheduledText: AppCompatTextView = itemView.findViewById(IdRes.uiTvScheduled)
        val scheduleDateText: AppCompatTextView = itemView.findViewById(IdRes.uiTvScheduleDate)
        val checkBox: AppCompatCheckBox = itemView.findViewById(IdRes.checkbox)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateActivities(activityItem: ArrayList<ActivityListItem?>, hasMorePages: Boolean) {
        // Keeps the passed list object itself as the backing list, so later changes the caller
        // makes to it appear on the next rebind.
        items = activityItem
        // Rebinds all rows, since no changed positions are tracked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int  {
        return if (null != items) {
            items!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        // Any exception thrown while binding is caught and printed, so the row keeps whatever
        // views were set before the failure.
        try {
            val item = items?.get(position)
            bindQuizIcon(item, holder.activityTypeIcon)
            // The checkbox is reset from the item on each bind, so a recycled row does not keep
            // the previous item's check state.
            holder.checkBox.isChecked = (item?.isSelected == true)
            holder.itemView.setOnClickListener {
                onItemClick(item, holder)
            }
            // Adds ", " after each session label, so sessions labelled Math and Art give "Math,
            // Art, " appended to emptyText's result. That string then goes through
            // dropLastTwoChars into the summary.
            var assignedTo: String = TextFormatter.emptyText()
            val sessionsLoop = item?.sessionsInActivity?.size ?: 0
            for (i in 0 until sessionsLoop){
                val session: SessionForUser? = item?.sessionsInActivity?.get(i)
                val sessionName = TextFormatter.sessionLabel(session)
                assignedTo = "$assignedTo$sessionName, "
            }
            val quizType = item?.quizType
            // A null totalQuestionCount picks the singular summary string. A count above 1 picks the
            // plural summary string.
            val size: String = if (item!!.totalQuestionCount?.let { it > 1 } == true) {
                context.getString(ResourceIds.quizSummaryPlural,
                    context.capitalize(quizType.toString()),
                    item.totalQuestionCount ?: "",
                    assignedTo.dropLastTwoChars()
                )
            } else {
                context.getString(ResourceIds.quizSummarySingular,
                    context.capitalize(quizType.toString()),
                    item.totalQuestionCount?.toString() ?: "",
                    assignedTo.dropLastTwoChars()
                )
            }
            // Only the exact type "schedule" counts as scheduled; it picks the scheduled label and
            // shows the date row.
            val isFromScheduled = ("schedule" == item.type)
            val scheduledRequestModel: ScheduleRequestData? = item.schedule
            holder.titleText.text = item.name

            // When the program has a list label, placeholders in the group name are filled from
            // it, while the visibility check below still tests the raw studentGroupName.
            val label = item.programId?.let { findProgramListLabel(context, it) }
            val studentGroup = if (label != null) {
                replaceGroupPlaceholders(item.studentGroupName, label)
            } else {
                item.studentGroupName
            }
            holder.assignedToText.text =  context.getString(ResourceIds.assignedToFormat, studentGroup ?: "")

            if (TextUtils.isEmpty(item.studentGroupName)) {
                holder.assignedToText.gone()
            } else {
                holder.assignedToText.visible()
            }
            // The label text is set either way, but the label is shown only when the item's status
            // equals NOT_STARTED's value.
            holder.scheduledText.text = context.getString(if (isFromScheduled) ResourceIds.scheduled else ResourceIds.unscheduledLabel)
            if (ContentStatus.NOT_STARTED.value == item.status) {
                holder.scheduledText.visible()
            } else {
                holder.scheduledText.gone()
            }
            if (isFromScheduled) {
                holder.scheduleDateText.visible()
            } else {
                holder.scheduleDateText.gone()
            }
            // Without a start time, the date text is cleared.
            if (!TextUtils.isEmpty(scheduledRequestModel?.startDateAndTime)) {
                // Start and end times are formatted separately, and the time range string is
                // appended after the formatted start date.
                val fromTime = DateUtils2.formatTimeAmPm(scheduledRequestModel?.startDateAndTime)
                val fromTo = DateUtils2.formatTimeAmPm(scheduledRequestModel?.endDateAndTime)
                val timeFormat = formatSessionDate(scheduledRequestModel?.startDateAndTime).plus(context.getString(
                    ResourceIds.timeRangeFormat, fromTime, fromTo))
                holder.scheduleDateText.text = timeFormat
            } else {
                holder.scheduleDateText.text = ""
            }
            holder.quizTypeText.text = size
            // Missing name parts become empty strings and all three are still joined with spaces,
            // so first "Ann", no middle name and last "Lee" give "Ann  Lee".
            val firstName = item.createdBy?.name?.first ?: ""
            val middleName = item.createdBy?.name?.middle ?: ""
            val lastName = item.createdBy?.name?.last ?: ""
            // courseAdmin must be exactly true to get the admin prefix; null counts as false.
            val uploadedBy = if (item.courseAdmin == true) {
                context.getString(ResourceIds.courseAdminLabel).plus(" ").plus(firstName).plus(" ").plus(middleName).plus(" ").plus(lastName)
            } else {
                firstName.plus(" ").plus(middleName).plus(" ").plus(lastName)
            }
            // Writes the built author text back onto the item, so the click callback receives it
            // too.
            item.uploadBy = uploadedBy
            holder.createdByText.text = context.getString(ResourceIds.createdByFormat, uploadedBy)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindQuizIcon(
        documentModel: ActivityListItem?,
        ivIcon: AppCompatImageView
    ) {
        // Types other than the three kinds return early and leave the ImageView's current image in
        // place.
        val resId = when(documentModel?.quizType){
            ActivityKind.QUIZ.value -> DrawableRes.quizIcon
            ActivityKind.POLL.value -> DrawableRes.pollIcon
            ActivityKind.SURVEY.value -> DrawableRes.surveyIcon
            else -> return
        }
        ivIcon.setImageResource(resId)
    }

    private fun onItemClick(
        item: ActivityListItem?,
        holder: ActivityViewHolder
    ) {
        // Toggles selection so that null or false becomes true and true becomes false. The
        // checkbox is updated directly instead of through a rebind, and then the callback runs
        // with the already toggled item.
        item?.isSelected = item?.isSelected != true
        holder.checkBox.isChecked = item?.isSelected!!
        itemClickListener.invoke(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.activityItem, parent, false)
        return ActivityViewHolder(view)
    }
}
