/*
 * Renders each student warning as a card row in a RecyclerView and passes taps on a row's submit
 * button back to the caller. Each bind picks one of two layouts by reading the stored LMS version
 * through isNewDesign(). The new design shows the session, the warning name and a year and level
 * line under a full bar. The old design shows the percentage, a title that includes the course,
 * and a bar filled to that percentage.
 */
package app.warning.ui

import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.setGone
import app.ui.show
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem
import com.google.android.material.button.MaterialButton

class StudentWarningAdapter2(
    private val context: Context,
    studentList: List<StudentWarningItem>?,
    private val itemOnClick: (StudentWarningItem?) -> Unit
) : RecyclerView.Adapter<StudentWarningAdapter2.WarningViewHolder>() {

    /**
     * May be null; getItemCount() then reports zero rows, so onBindViewHolder is never called for
     * a null list.
     */
    private var warnings: List<StudentWarningItem>? = studentList

    /**
     * Looks up every child view once when the row is created, so each bind only assigns values.
     */
    inner class WarningViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val progressBar: ProgressBar = view.findViewById(ViewIds.uiWarningProgress)
        val percentText: AppCompatTextView = view.findViewById(ViewIds.uiTvWarningPercent)
        val yearText: AppCompatTextView = view.findViewById(ViewIds.uiTvTitleYear)
        val absentText  : AppCompatTextView = view.findViewById(ViewIds.uiTvAbsent)
        val titleText: AppCompatTextView = view.findViewById(ViewIds.uiTvTitle)
        val timeText: AppCompatTextView = view.findViewById(ViewIds.uiTvTime)
        val descriptionText: AppCompatTextView = view.findViewById(ViewIds.uiTvDescription)
        val warningIcon: AppCompatImageView = view.findViewById(ViewIds.uiImvWarning)
        val submitButton: MaterialButton = view.findViewById(ViewIds.uiBtnSubmit)
    }

    /**
     * Hands the bound item to itemOnClick; the clicked view is not passed on.
     */
    private fun onWarningClicked(item: StudentWarningItem?, view: View) {
        itemOnClick(item)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.warningItem, parent, false)
        return WarningViewHolder(view)
    }

    /**
     * Reads AppPreferences again for each design check, so a bind always reflects the stored
     * version at that moment.
     */
    override fun onBindViewHolder(viewHolder: WarningViewHolder, position: Int) {
        val warning = warnings?.get(position)

        viewHolder.submitButton.setOnClickListener {
            onWarningClicked(warning, it)
        }

        // With max at 100, the old design's progress is read as a percentage. A percentage whose
        // toInt() is 42 fills 42 of 100, and a null percentage gives 0.
        viewHolder.progressBar.max = 100
        // The new design always shows a full bar; the old one shows the warning percentage
        viewHolder.progressBar.progress = if(AppPreferences(
                viewHolder.progressBar.context).isNewDesign()
        ) {
            100
        }else{
            warning?.percentage?.toInt() ?: 0
        }

        // The same colorCode string tints the percent text, the warning icon, the button icon and
        // the progress bar.
        viewHolder.percentText.setTextColor(Color.parseColor(warning?.colorCode))
        viewHolder.percentText.text = if (AppPreferences(context).isNewDesign()) {
            TextFormatter.orDefault(warning?.session)
        } else {
            "${warning?.percentage}%"
        }
        // The new design shows the session text at 15sp, and the old design shows the percentage
        // at 11sp.
        viewHolder.percentText.textSize =  if(AppPreferences(context).isNewDesign()) 15f else 11f
        // The new design shows the warning name alone. The old design formats the warning name and
        // the course name into one title string.
        viewHolder.titleText.text =if (AppPreferences(context).isNewDesign()) {
            TextFormatter.orDefault(warning?.warningName)
    }
        else{
            context.getString(
                ResourceIds.warningTitleWithCourse,
                TextFormatter.orDefault(warning?.warningName),
                TextFormatter.orDefault(warning?.courseId?.courseName)
            )
        }
        viewHolder.timeText.text = DateUtils2.formatDayMonthYearFromUtc(warning?.sendDate)
        viewHolder.descriptionText.text = TextFormatter.orDefault(warning?.message)

        viewHolder.warningIcon.setColorFilter(Color.parseColor(warning?.colorCode))
        viewHolder.submitButton.setIconTint(
            ColorStateList.valueOf(Color.parseColor(warning?.colorCode))
        )

        viewHolder.progressBar.progressTintList = ColorStateList.valueOf(
            Color.parseColor(warning?.colorCode)
        )
        // Hiding first on every bind matters because rows are recycled. Without it, a row last
        // bound under the new design would keep its year line visible.
        viewHolder.yearText.setGone()
        // Only the new design fills the year line from the year label and level, sets the
        // course-details label, and then shows the year line.
        if (AppPreferences(context).isNewDesign()) {
            viewHolder.yearText.text = context.getString(
                ResourceIds.year,
                TextFormatter.yearLabel(TextFormatter.orDefault(warning?.year)),
                TextFormatter.orDefault(warning?.level)
            )
            viewHolder.absentText.text= context.getString(ResourceIds.courseDetails)
            viewHolder.yearText.show()
        }

    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = warnings?.size ?: 0
}

/**
 * The new warning design belongs to LMS version "V2" (exact, case-sensitive match, as in
 * DashboardViewModel, which loads the level-grouped warnings only for "V2").
 */
private fun AppPreferences.isNewDesign(): Boolean = getLmsVersion().equals("V2", false)
