package app.util

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.util.formatClockTime
import app.ui.util.formatTimeAmPm
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import java.util.Locale

/** An attendance status such as "on_duty" as "On Duty". */
fun formatStatus(status: String?): String =
    status.orEmpty().split('_').filter { it.isNotEmpty() }
        .joinToString(" ") { word -> word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/** A server time shown as a local "hh:mm a" time; "" when it is missing. */
fun formatTime(time: String?): String = formatTimeAmPm(time)

/**
 * Tells the student that the remote session is running and how long is left of it (remaining in
 * milliseconds; nothing is shown for the time when it is 0 or less).
 */
fun showRemoteSessionDialog(fragment: Fragment, schedule: ScheduleItem?, remaining: Long) {
    val context = fragment.context ?: return
    val message = buildString {
        append(context.getString(R.string.remote_action_message))
        if (remaining > 0) {
            append("\n")
            append(context.getString(R.string.timeLeft))
            append(": ")
            append(formatClockTime(remaining))
        }
    }
    AlertDialog.Builder(context)
        .setTitle(schedule?.session?.sessionTopic ?: context.getString(R.string.module_app_remote))
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
