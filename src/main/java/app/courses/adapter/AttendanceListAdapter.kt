/*
 * Builds one list row for each StudentAttendanceModel, showing a caption, a time, a status icon
 * and an optional late-absent note. getView inflates a new row on every call and reads the model
 * at the given position. It picks the time text from an app preference, or from the row's mode,
 * and picks the caption from modeBy. The icon comes from modeBy combined with the constructor's
 * type. The secondary text under the caption is visible only on the first row.
 */
package app.courses.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.data.model.AttendanceStatus
import app.ids2.R
import app.preferences.AppPreferences
import app.ui.setGone
import app.ui.show
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.StudentAttendanceModel

/**
 * time is shown instead of the computed time on primary rows. type is compared with
 * AttendanceStatus.PRESENT to pick icons. lateAbsent appears in parentheses only when both flags
 * are true.
 */
class AttendanceListAdapter(
    context: Activity,
    private val buzzerList: List<StudentAttendanceModel>,
    private val time: String,
    private val type: String,
    private val lateAbsent: String,
    private val isLateAbsent: Boolean,
    private val isLateConfigure: Boolean
) : ArrayAdapter<StudentAttendanceModel>(context, R.layout.buzzer_view_item, buzzerList) {

    private val context: Activity = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.buzzer_view_item, null)
        val txtAttendanceType: TextView = rowView.findViewById(R.id.uiCaptionPrimary)
        val tvTime: TextView = rowView.findViewById(R.id.uiTvTime)
        val tvLate: TextView = rowView.findViewById(R.id.uiTvBuzzer)
        val tvLateAbsent: TextView = rowView.findViewById(R.id.uiTvLateAbsent)
        val iconStatus: ImageView = rowView.findViewById(R.id.uiBtnPrimaryStatus)
        val model = buzzerList[position]

        // The preference check is case-sensitive. The student's own time is used when the stored
        // value contains "true" or the row was added manually. For example, with the preference
        // set to "true" and students null, the time text is empty. Otherwise the row's createdAt
        // is formatted.
        val timeVal = if (AppPreferences(context).timeStamp.orEmpty().contains("true", false) || model.modeBy.equals("manual", true)) {
            if (model.students?.time.orEmpty().isNotEmpty()) {
                DateUtils2.formatTimeAmPmCapitalized(model.students?.time)
            } else {
                ""
            }
        } else {
            DateUtils2.formatTimeAmPmCapitalized(model.createdAt)
        }
        tvTime.text = timeVal
        // Known mode strings map to string resources. Any other value is shown capitalized through
        // TextFormatter.
        when (model.modeBy) {
            "primary" -> {
                txtAttendanceType.text = this.context.getString(R.string.primary_attendance1)
                // This overrides timeVal, so the computed time is never visible on a primary row.
                tvTime.text = time
                if (isLateAbsent && isLateConfigure) {
                    tvLateAbsent.show()
                    tvLateAbsent.text = "(${lateAbsent})"
                } else {
                    tvLateAbsent.setGone()
                }

            }

            "surprise_quiz" -> txtAttendanceType.text = this.context.getString(R.string.surprise_quiz)
            "buzzer" -> txtAttendanceType.text = this.context.getString(R.string.pop_quiz)
            "retake_all" -> txtAttendanceType.text = this.context.getString(R.string.retake_all)
            "retake_absent" -> txtAttendanceType.text = this.context.getString(R.string.retake_absent)
            "manual" -> txtAttendanceType.text = this.context.getString(R.string.manually_added)
            else -> txtAttendanceType.text = TextFormatter.toCapitalized(model.modeBy)
        }

        // The branches are checked in order, so a retake_absent row seen as PRESENT gets the
        // retake icon before the status checks run. That branch sets no text on tvLate, so the
        // layout's own text stays.
        if (model.modeBy == "retake_absent" && type == AttendanceStatus.PRESENT.value) {
            iconStatus.setImageResource(R.drawable.ic_status_retake)
            iconStatus.setColorFilter(context.getColor(R.color.status_retake))

        } else if (model.modeBy == "manual") {
            iconStatus.setImageResource(
                if (model.students?.status != AttendanceStatus.PRESENT.value) R.drawable.ic_status_absent else R.drawable.ic_status_present
            )
            tvLate.text = context.getString(R.string.add_students)
        } else if (model.students == null && (model.modeBy != "primary" || type != AttendanceStatus.PRESENT.value)) {
            // A missing student record marks the row absent, unless it is a primary row viewed as
            // PRESENT. That case falls through to the next branch instead.
            iconStatus.setImageResource(R.drawable.ic_status_absent)
            tvLate.text = context.getString(R.string.student_not_marked)
        } else {
            // For a primary PRESENT row with students null, status is null and not ABSENT, so the
            // present icon and the add_students text are used.
            if (model.students?.status == AttendanceStatus.ABSENT.value) {
                iconStatus.setImageResource(R.drawable.ic_status_absent)
            } else {
                iconStatus.setImageResource(R.drawable.ic_status_present)
                tvLate.text = context.getString(R.string.add_students)
            }
        }

        // Whatever text was set above, tvLate stays hidden on every row except position 0.
        if (position == 0) {
            tvLate.visibility = View.VISIBLE
        } else {
            tvLate.visibility = View.GONE
        }
        return rowView
    }
}
