package app.leave.model

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Comparator for sorting `Schedule` objects based on their date and start time.
 *
 * This comparator compares two `Schedule` objects by combining their
 * `date` and `startTime` fields into a single `Date` object and comparing them.
 *
 * @param format The `SimpleDateFormat` to be used for parsing the date and time strings.
 */
class DateTimeComparator(private val format: SimpleDateFormat) : Comparator<Schedule?> {

    /**
     * Date and startTime are joined with a space and parsed with format, so a null schedule parses
     * as "null null". Values that cannot be parsed become null, and compareValues orders null
     * before any date.
     */
    override fun compare(d1: Schedule?, d2: Schedule?): Int {
        // Parse the first schedule's date and time into a `Date` object
        val date1: Date? = try {
            format.parse("${d1?.date} ${d1?.startTime}")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Parse the second schedule's date and time into a `Date` object
        val date2: Date? = try {
            format.parse("${d2?.date} ${d2?.startTime}")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Compare the two dates, returning the result
        return compareValues(date1, date2)
    }
}
