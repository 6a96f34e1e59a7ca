package app.chat.channels

import android.content.Context
import android.text.format.DateFormat
import app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The time shown on a channel row for its last message: the time of day for today, "Yesterday",
 * the weekday within the last week, else the date. A null date gives "". A future date also gets the date.
 */
class ChannelDateFormatter(private val context: Context) {

    fun format(date: Date?): String {
        date ?: return ""
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        val daysAgo = daysBetween(day, today)
        return when {
            daysAgo == 0 -> DateFormat.getTimeFormat(context).format(date)
            daysAgo == 1 -> context.getString(R.string.yesterday)
            daysAgo in 2..6 -> SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
            else -> DateFormat.getDateFormat(context).format(date)
        }
    }

    // Whole calendar days from the day of [from] to the day of [to].
    private fun daysBetween(from: Calendar, to: Calendar): Int {
        val start = (from.clone() as Calendar).apply { startOfDay() }
        val end = (to.clone() as Calendar).apply { startOfDay() }
        var days = 0
        if (start.after(end)) return -1
        while (start.before(end)) {
            start.add(Calendar.DAY_OF_YEAR, 1)
            days++
            if (days > 7) break
        }
        return days
    }

    private fun Calendar.startOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
