/*
 * Turns server time strings in the yyyy-MM-dd'T'HH:mm:ss pattern, sometimes with .SSS'Z', into
 * display text, comparisons and millisecond differences, and opens Android date and time picker
 * dialogs. Most formatters first pass the input through convertUtcToLocal or
 * convertUtcToLocalOrDefault. These read the text as UTC and rewrite it in the device zone with
 * the same pattern, and the formatter then parses that local text again before formatting it.
 * Duration helpers split a millisecond difference into a clock or word string: getMillisBetween
 * feeds formatClockTime, and formatTimeRange feeds getDurationBetweenTimes and then
 * formatDurationText. The DateUtils2 object forwards to these top-level functions, and no state is
 * kept between calls.
 */
package app.ui.util

import org.threeten.bp.DateTimeException
import org.threeten.bp.Instant as e_2
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.LocalTime as h_2
import org.threeten.bp.ZoneId as q_2
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.ids2.R
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Builds "day, Month, year" from the local date, using the full month name of the default locale;
 * for example 22:30 UTC in a UTC+2 zone becomes 00:30 local and shows the next day's number. A
 * null from parse returns "", while a null input or a ParseException ends in emptyText(). The
 * context argument is not read.
 */
fun formatUpdatedDate(updatedAt: String?, context: Context): String {
    if (updatedAt != null) {
        try {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // On unparseable input convertUtcToLocal gives "", so this parse throws ParseException
            // and the catch leads to emptyText().
            val date = sdf.parse(convertUtcToLocal(updatedAt))
            if (date == null) return ""
            cal.time = date
            val monthYear = cal.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                Locale.getDefault()
            ) + ", "
            // The month text already ends in ", ", so the result reads day, Month, year with two
            // commas.
            val formattedDate =
                "${cal.get(Calendar.DAY_OF_MONTH)}, $monthYear${cal.get(Calendar.YEAR)}"
            return formattedDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return emptyText()
}

/**
 * Same conversion as formatUpdatedDate, but the "day, month, year" text is passed as the argument
 * of the formatted_date string resource, so the wording around it comes from resources.
 */
fun formatUpdatedDateLocalized(updatedAt: String?, context: Context): String {
    if (updatedAt != null) {
        try {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(convertUtcToLocal(updatedAt))
            if (date == null) return ""
            cal.time = date
            val month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val year = cal.get(Calendar.YEAR)
            return context.getString(R.string.formatted_date, "$day, $month, $year")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return emptyText()
}

/**
 * Returns the local date as dd/MM/yyyy. Null or empty input returns "" without parsing, and a
 * failed parse also leaves "". The zone shift can change the day, for example 23:30 UTC in a UTC+1
 * zone is formatted as the following day.
 */
fun formatDateSlashes(sessionDate: String?): String {
    var date = ""
    try {
        if (sessionDate != null && sessionDate.isNotEmpty()) {
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val feedDate = sdf.parse(convertUtcToLocal(sessionDate))
            if (feedDate == null) return ""
            date = outputFormat.format(feedDate)
        }
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return date
}

/**
 * Same steps as formatDateSlashes but the output pattern is yyyy-MM-dd, so the result is the local
 * calendar date with the time of day removed after the zone shift.
 */
fun formatDateOnly(sessionDate: String?): String {
    var date = ""
    try {
        if (sessionDate != null && sessionDate.isNotEmpty()) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val feedDate = sdf.parse(convertUtcToLocal(sessionDate))
            if (feedDate == null) return ""
            date = outputFormat.format(feedDate)
        }
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return date
}

/**
 * Formats the local date as dd MMM, or as dd MMM yyyy when isYear is true, and the result always
 * ends with one space. The calendar receives the parsed date but plays no part in the returned
 * text. Null input or a ParseException returns "".
 */
fun formatSessionDate(sessionDate: String?, isYear: Boolean = false): String {
    if (sessionDate != null) {
        try {
            val date = if (isYear) {
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            } else {
                SimpleDateFormat("dd MMM", Locale.getDefault())
            }
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val feedDate = sdf.parse(convertUtcToLocal(sessionDate))
            if (feedDate == null) return ""
            // The appended space is part of the returned text, so callers get for example "05 Mar
            // " in an English locale.
            val startDate = date.format(feedDate) + " "
            cal.time = feedDate
            return "$startDate"
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return ""
}

/**
 * Returns the day number and short month name of the local date followed by a space, for example
 * "7 Mar " in an English locale. It converts with convertUtcToLocalOrDefault, which parses with
 * Locale.ENGLISH rather than the default locale.
 */
fun formatDayAndMonth(sessionDate: String?): String {
    if (sessionDate != null) {
        try {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(convertUtcToLocalOrDefault(sessionDate))
            if (date == null) return ""
            cal.time = date
            val monthName = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            return "${cal.get(Calendar.DAY_OF_MONTH)} $monthName "
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return ""
}

/**
 * Returns the day, full month name and year of the local date, ending in ", " after the year. Null
 * input, a null parse or a ParseException returns "".
 */
fun formatLongDateWithYear(sessionDate: String?): String {
    if (sessionDate != null) {
        try {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(convertUtcToLocalOrDefault(sessionDate))
            if (date == null) return ""
            cal.time = date
            val monthName = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            return "${cal.get(Calendar.DAY_OF_MONTH)} $monthName ${cal.get(Calendar.YEAR)}, "
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return ""
}

/**
 * Formats the local date as dd MMM. The Calendar step sets and reads back the same instant, so the
 * result is the same as formatting the parsed Date directly; a parse failure returns emptyText().
 */
fun formatDayMonth(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return SimpleDateFormat("dd MMM", Locale.getDefault()).format(calendar.time)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Local date as dd MMM yyyy, with the month abbreviation from the default locale; a ParseException
 * or a null parse ends in emptyText().
 */
fun formatDayMonthYear(sessionDate: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(sessionDate)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.time)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Local date and time as dd MMM yyyy | hh:mm a, a 12-hour clock with the default locale's day-half
 * marker, so 13:05 local shows as 01:05 after the bar.
 */
fun formatDayMonthYearTime(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.getDefault()).format(calendar.time)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Same as formatDayMonthYearTime without the bar, for example 00:40 local prints its hour as 12.
 */
fun formatDateTimeAmPm(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(calendar.time)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Same steps and pattern as formatDayMonthYear, so both return identical text for the same input.
 */
fun formatDayMonthYearFromUtc(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.time)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Formats the local time as hh:mm a. The first substring covers the whole text and the second is
 * empty, so the result is the full string in upper case, for example "12:15 AM" for 00:15 local in
 * an English locale.
 */
fun formatTimeAmPm(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val formattedTime = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.time)
            return formattedTime.substring(0, formattedTime.length).uppercase(Locale.getDefault()) +
                    formattedTime.substring(formattedTime.length).lowercase(Locale.getDefault())
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Runs the same steps as formatTimeAmPm, so both functions return the same text for any input.
 */
fun formatTimeAmPmCapitalized(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocalOrDefault(dateInput)
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(localDate)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val formattedTime = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.time)
            return formattedTime.substring(0, formattedTime.length).uppercase(Locale.getDefault()) +
                    formattedTime.substring(formattedTime.length).lowercase(Locale.getDefault())
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Moves the parsed local time to 23:59:59 of its own day and reports whether now is later, so any
 * time during today gives false and any earlier day gives true. A null parse returns null, while a
 * ParseException, including the one caused by "" from convertUtcToLocal, leaves false.
 */
fun isPastEndOfDay(sessionDate: String?): Boolean? {
    var isPast = false
    try {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(convertUtcToLocal(sessionDate))
        if (date == null) return null
        val dateCal = Calendar.getInstance()
        dateCal.time = date
        dateCal.set(Calendar.HOUR_OF_DAY, 23)
        dateCal.set(Calendar.MINUTE, 59)
        dateCal.set(Calendar.SECOND, 59)
        // Calendar.after compares instants, so the result turns true from 00:00:00 of the next
        // local day.
        isPast = (Calendar.getInstance().after(dateCal))
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return isPast
}

/**
 * Returns null for null or empty arguments and for a null parse, and false on ParseException.
 * Otherwise it returns true only when the session instant is strictly after the todayDate instant,
 * so equal times give false. Both strings are shifted to local time the same way, so the shift
 * does not change the order.
 */
fun isSessionAfterToday(sessionDate: String?, todayDate: String?): Boolean? {
    var isPast = false
    try {
        if (sessionDate == null || sessionDate.isEmpty() || todayDate == null || todayDate.isEmpty())
            return null
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var sessionDateTime = sdf.parse(convertUtcToLocal(sessionDate))
        if (sessionDateTime == null) return null
        val todayDateTime = if (todayDate == null) {
            Calendar.getInstance().time
        } else {
            sdf.parse(convertUtcToLocal(todayDate))
        }
        if (todayDateTime == null) return null
        isPast = sessionDateTime.after(todayDateTime)
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return isPast
}

/**
 * Mirror of isSessionAfterToday built on before(), but here an empty argument returns false rather
 * than null; a null parse still returns null and a ParseException leaves false.
 */
fun isSessionBeforeToday(sessionDate: String, todayDate: String): Boolean? {
    if (!TextUtils.isEmpty(sessionDate) && !TextUtils.isEmpty(todayDate)) {
        var isPast = false
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val sessionDateTime = sdf.parse(convertUtcToLocal(sessionDate))
            if (sessionDateTime == null) return null
            val todayDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                .parse(convertUtcToLocal(todayDate))
            if (todayDateTime == null) return null
            isPast = sessionDateTime.before(todayDateTime)
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
        return isPast
    } else {
        return false
    }

}

/**
 * Expects yyyy-MM-dd'T'HH:mm:ss.SSS'Z' read directly as UTC, with no local rewrite, and returns
 * whether now is after it. Null input becomes "" through orEmpty and fails to parse, so it returns
 * null like any other parse error.
 */
fun isPastDateTime(sessionDateTime: String?): Boolean? {
    try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val curCal = Calendar.getInstance()
        val sessionDate = simpleDateFormat.parse(sessionDateTime.orEmpty())
        if (sessionDate == null) return null
        val dateCal = Calendar.getInstance()
        dateCal.time = sessionDate
        return curCal.after(dateCal)
    } catch (e: ParseException) {
        Log.e("dateUtils", e.toString())
        // if an exception occurs while Parsing, returned [null] by default
        return null
    }
}

/**
 * Gives the number of weeks between the local dates of start and end as text, rounding part weeks
 * up. Times of day are dropped by building LocalDate values, so 23:00 to 01:00 the next day counts
 * as one day. A null start returns "". A null or bad end makes parsing fail, and that failure,
 * like a date conversion error, leaves "".
 */
fun getWeeksBetween(start: String?, end: String?): String {
    if (start == null) {
        return ""
    }

    // Initialize a default value
    var weeks = ""

    try {
        // Use calendar instances for both dates
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()

        // Parse the dates
        val startDate = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        ).parse(convertUtcToLocal(start))
        val endDate = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        ).parse(convertUtcToLocal(end))

        // If the parsing was successful
        if (startDate != null) {
            startCal.time = startDate
            endCal.time = endDate

            // Convert the calendars to local dates
            SimpleDateFormat("MM")

            // Calendar months start at 0 and LocalDate months at 1, hence the +1 when building
            // both dates.
            val startLocal = f_2.of(
                startCal[Calendar.YEAR],
                startCal[Calendar.MONTH] + 1,
                startCal[Calendar.DAY_OF_MONTH]
            )
            val finish = f_2.of(
                endCal[Calendar.YEAR],
                endCal[Calendar.MONTH] + 1,
                endCal[Calendar.DAY_OF_MONTH]
            )

            // Calculate the number of weeks between the two dates
            val wks = ChronoUnit.WEEKS.between(startLocal, finish)
            // DAYS.between is end minus start in whole days, so an end before the start gives a
            // negative count.
            val days = ChronoUnit.DAYS.between(startLocal, finish)

            // Integer division then rounding up any remainder: 15 days gives 2 with remainder 1,
            // so 3; 14 days gives exactly 2; 0 days gives 0.
            var calculatedWeeks = days / 7
            if ((days % 7).toInt() != 0) calculatedWeeks++

            // Set the return value as a string
            weeks = calculatedWeeks.toString()
        }
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    } catch (e: DateTimeException) {
        // Date conversion errors leave the result empty
    }
    return weeks
}

/**
 * Reads the string as UTC and re-formats the same instant in the device zone with the same
 * pattern, for example 10:00:00 in a UTC-5 zone becomes 05:00:00. Null input, a null parse or any
 * exception returns "". Text after the seconds, such as .000Z, is ignored, because
 * SimpleDateFormat.parse(String) reads from the start and does not need to use the whole string.
 */
private fun convertUtcToLocal(date: String?): String {
    if (date == null) return ""
    return try {
        val simpleFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        simpleFormat.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime: Date = simpleFormat.parse(date) ?: return ""
        // Changing the zone on the same formatter before format is what moves the wall-clock text;
        // the Date instant itself stays the same.
        simpleFormat.timeZone = TimeZone.getDefault()
        simpleFormat.format(utcTime)
    } catch (e: java.lang.Exception) {
        Log.e("TAG", "getLocalTime: ", e)
        ""
    }
}

/**
 * Current instant as a Date. A Date holds no zone, so it only shows local time once it is
 * formatted.
 */
fun getLocalCurrentDate(): Date {
    return Date(System.currentTimeMillis())
}

/**
 * Formats now in UTC to whole seconds with a literal Z. Locale.ENGLISH keeps the text the same
 * whatever the device locale is, and any exception returns emptyText().
 */
fun getCurrentUtcTimestamp(): String {
    return try {
        val simpleFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        simpleFormat.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime: Date = Date()
        simpleFormat.format(utcTime)
    } catch (e: java.lang.Exception) {
        Log.e("TAG", "getLocalTime: ", e)
        emptyText()
    }
}

/**
 * Same UTC-to-device-zone rewrite as convertUtcToLocal, but it parses with Locale.ENGLISH and
 * returns emptyText() instead of "" for null input, a null parse or any exception.
 */
fun convertUtcToLocalOrDefault(date: String?): String {
    if (date != null) {
        return try {
            val dpFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            dpFormat.timeZone = TimeZone.getTimeZone("UTC")
            val utcTime: Date? = dpFormat.parse(date)
            if (utcTime == null) return emptyText()
            dpFormat.timeZone = TimeZone.getDefault()
            dpFormat.format(utcTime)
        } catch (e: java.lang.Exception) {
            Log.e("TAG", "getLocalTime: ", e)
            emptyText()
        }
    } else {
        return emptyText()
    }
}
/**
 * Whole seconds from startDate to now; TimeUnit cuts off the fraction, so 2,999 ms gives 2. A
 * startDate in the future gives a negative count, and null gives -1.
 */
fun getSecondsSince(startDate: Date?): Long {
    // Return the Difference in Seconds
    return if (startDate != null) {
        val diff: Long = Date(System.currentTimeMillis()).time - startDate.time
        TimeUnit.MILLISECONDS.toSeconds(diff)
    } else {
        -1
    }
}




/**
 * Milliseconds from the local-converted time to now. Now goes through the second-precision
 * pattern, which drops its milliseconds, so 1,500 ms after a whole-second old time gives 1,000. A
 * ParseException leaves 0.
 */
fun getMillisSince(timeInFormat: String?): Long {
    var miliSeconds: Long = 0
    try {
        // Modify format if needed
        val localTime: String = convertUtcToLocalOrDefault(timeInFormat)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // Formatting now and then parsing it with this pattern cuts its milliseconds to zero.
        val curTime: String = dateFormat.format(Calendar.getInstance().time)
        val oldDate: Date? = dateFormat.parse(localTime)
        // The current time is checked before oldDate, but either one being null returns 0.
        val currentDateTime = dateFormat.parse(curTime) ?: return 0
        if (oldDate == null) return 0
        miliSeconds = currentDateTime.time - oldDate.time
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return miliSeconds
}

/**
 * Adds mills to the local start time to get an end instant, then subtracts now cut to whole
 * seconds. For example, start 10:00:00, mills 3,600,000 and now 10:15:30.700 give 2,670,000 ms
 * left. Null arguments or a ParseException return 0, and an end that has passed gives a negative
 * value.
 */
fun getMillisUntilEnd(startTime: String?, mills: Long?): Long {
    var miliSeconds: Long = 0
    if (startTime != null && mills != null) {
        try {
            // Modify format if needed
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val startDate = dateFormat.parse(convertUtcToLocal(startTime))
            if (startDate != null) {
                val calendar = Calendar.getInstance()
                val endtime = startDate.time + mills
                startDate.time = startDate.time + mills
                val formattedCurDate = dateFormat.format(calendar.time)
                val curServerTime = dateFormat.parse(formattedCurDate)
                miliSeconds = endtime - (curServerTime?.time ?: 0)
            }
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return miliSeconds
}


/**
 * Parses both strings as device-zone time with no UTC shift and returns end minus start in ms, for
 * example 09:00:00 to 09:45:30 gives 2,730,000. A null end, a null start or a ParseException
 * returns 0, and a start later than the end gives a negative value.
 */
fun getMillisBetween(startTime: String?, endTime: String?): Long {
    var miliSeconds: Long = 0
    try {
        // Modify format if needed
        val curTime: String? = endTime
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val oldDate: Date? = startTime?.let { dateFormat.parse(it) }
        val currentDateTime = curTime?.let { dateFormat.parse(it) } ?: return 0
        if (oldDate == null) return 0
        miliSeconds = currentDateTime.time - oldDate.time
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return miliSeconds
}

/**
 * Same computation as getMillisUntilEnd: mills added to the local start, minus now cut to whole
 * seconds. Null start, null mills, a null parse or a ParseException all return 0, so both
 * functions agree for the same arguments.
 */
fun getRemainingMillisWithOffset(startTime: String?, mills: Long?): Long {
    var miliSeconds: Long = 0
    if (startTime == null) return 0
    if (mills != null) {
        try {
            // Modify format if needed
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val startDate = dateFormat.parse(convertUtcToLocal(startTime))
            if (startDate == null) return 0
            val calendar = Calendar.getInstance()
            startDate.time = startDate.time + mills
            val formattedCurDate = dateFormat.format(calendar.time)
            val curServerTime = dateFormat.parse(formattedCurDate)
            // If reparsing now gave null, 0 would be subtracted and the result would be the end
            // time as epoch milliseconds.
            miliSeconds = startDate.time - (curServerTime?.time ?: 0)
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return miliSeconds
}


/**
 * Returns the device's time zone ID, an IANA name such as Asia/Kolkata; any exception falls back
 * to emptyText().
 */
fun ApiVersionCheckGetLocalTimeZoneId(): String {
    return try {
        TimeZone.getDefault().id
    } catch (e: java.lang.Exception) {
        Log.e("TAG", "getLocalTime: ", e)
        emptyText()
    }
}

/**
 * Splits a millisecond difference into seconds, minutes and hours, taking each unit off the
 * remainder in turn, then prints HH:mm:ss. Hours wrap at 24 and days are not printed, so
 * 90,061,000 ms (1 day, 1 h, 1 min, 1 s) prints "01:01:01".
 */
fun formatClockTime(difference_In_Time: Long): String {
    var difference = difference_In_Time
    var hoursText = ""
    var minutesText = ""
    var secondsText = ""
    var seconds: Long = TimeUnit.MILLISECONDS.toSeconds(difference) % 60
    difference -= TimeUnit.SECONDS.toMillis(seconds)
    var minutes: Long = TimeUnit.MILLISECONDS.toMinutes(difference) % 60
    difference -= TimeUnit.MINUTES.toMillis(minutes)
    var hours: Long = TimeUnit.MILLISECONDS.toHours(difference) % 24
    difference -= TimeUnit.HOURS.toMillis(hours)
    val days: Long = TimeUnit.MILLISECONDS.toDays(difference) % 365
    difference -= TimeUnit.DAYS.toMillis(days)
    val years: Long = TimeUnit.MILLISECONDS.toDays(difference) / 365
    // A negative difference gives negative parts, which fall outside the ranges, so a target that
    // has passed prints "00:00:00".
    secondsText = if (seconds in 1..59) {
        "${String.format(Locale.ENGLISH, "%02d", seconds)} "
    } else {
        // Out-of-range parts are shown as zero
        seconds = 0
        "00"
    }
    minutesText = if (minutes in 1..59) {
        "${String.format(Locale.ENGLISH, "%02d", minutes)} "
    } else {
        minutes = 0
        "00"
    }
    hoursText = if (hours in 1..23) {
        "${String.format(Locale.ENGLISH, "%02d", hours)} "
    } else {
        hours = 0
        "00"
    }
    val differenceInTimeString =
        String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
   return differenceInTimeString
}

/**
 * Builds a duration in words from the same unit split as formatClockTime. Hours and minutes appear
 * only when non-zero, with the singular form for exactly 1, and seconds always appear. For example
 * 5,430,000 ms gives "01 Hour 30 mins 30 s" and 5,000 ms gives "05 s". The parts are also written
 * to Logcat and standard output.
 */
fun formatDurationText(difference_In_Time: Long): String {
    var difference = difference_In_Time
    var hoursText = ""
    var minutesText = ""
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(difference) % 60
    difference -= TimeUnit.SECONDS.toMillis(seconds)
    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(difference) % 60
    difference -= TimeUnit.MINUTES.toMillis(minutes)
    val hours: Long = TimeUnit.MILLISECONDS.toHours(difference) % 24
    difference -= TimeUnit.HOURS.toMillis(hours)
    val days: Long = TimeUnit.MILLISECONDS.toDays(difference) % 365
    difference -= TimeUnit.DAYS.toMillis(days)
    val years: Long = TimeUnit.MILLISECONDS.toDays(difference) / 365
    // This when block only logs the first matching part and does not affect the returned text.
    when {
        minutes in 1..59 -> Log.i("Duration", "${minutes} m")
        seconds in 1..59 -> Log.i("Duration", "${seconds} s")
        hours < 24 -> Log.i("Duration", "${hours}h")
    }
    hoursText = if (hours in 1..23) {
        if (hours > 1)
            "${String.format(Locale.ENGLISH, "%02d", hours)} Hours "
        else
            "${String.format(Locale.ENGLISH, "%02d", hours)} Hour "

    } else {
        // Hours outside 1..23 are not shown
        ""
    }
    // minutesText starts with hoursText, so the final string is built as hours, then minutes, then
    // seconds.
    minutesText = if (minutes in 1..59) {
        Log.i("Duration", "${minutes} m")
        if (minutes > 1)
            "$hoursText${String.format(Locale.ENGLISH, "%02d", minutes)} mins "
        else
            "$hoursText${String.format(Locale.ENGLISH, "%02d", minutes)} min "

    } else {
        // Minutes outside 1..59 are not shown
        hoursText
    }
    Log.i("Duration", "${seconds} s")
    val differenceInTimeString =
        "${minutesText}${
            String.format(
                Locale.ENGLISH,
                "%02d",
                seconds
            )
        } s"
    println("Difference : ${differenceInTimeString}")
    print("Difference between two dates is: ")
    System.out.println(
        years.toString() + " years, " + days + " days, " +
                hours + " hours, " + minutes + " minutes, " + seconds + " seconds"
    )
    return differenceInTimeString
}

/**
 * Same split and zeroing as formatClockTime, but leading zero units are dropped: with hours it
 * prints HH:mm:ss, with only minutes mm:ss, otherwise just ss. For example 3,725,000 ms gives
 * "01:02:05", 125,000 ms gives "02:05" and 9,000 ms gives "09".
 */
fun formatElapsedClock(difference_In_Time: Long): String {
    var difference = difference_In_Time
    var hoursText = ""
    var minutesText = ""
    var secondsText = ""
    var seconds: Long = TimeUnit.MILLISECONDS.toSeconds(difference) % 60
    difference -= TimeUnit.SECONDS.toMillis(seconds)
    var minutes: Long = TimeUnit.MILLISECONDS.toMinutes(difference) % 60
    difference -= TimeUnit.MINUTES.toMillis(minutes)
    var hours: Long = TimeUnit.MILLISECONDS.toHours(difference) % 24
    difference -= TimeUnit.HOURS.toMillis(hours)
    val days: Long = TimeUnit.MILLISECONDS.toDays(difference) % 365
    difference -= TimeUnit.DAYS.toMillis(days)
    val years: Long = TimeUnit.MILLISECONDS.toDays(difference) / 365
    secondsText = if (seconds in 1..59) {
        "${String.format(Locale.ENGLISH, "%02d", seconds)} "
    } else {
        // Out-of-range parts are shown as zero
        seconds = 0
        "00"
    }
    minutesText = if (minutes in 1..59) {
        "${String.format(Locale.ENGLISH, "%02d", minutes)} "
    } else {
        minutes = 0
        "00"
    }
    hoursText = if (hours in 1..23) {
        "${String.format(Locale.ENGLISH, "%02d", hours)} "
    } else {
        hours = 0
        "00"
    }
    val differenceInTimeString =
        if (hours != 0L) String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds) else if (minutes != 0L) String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds) else String.format(Locale.ENGLISH, "%02d", seconds)
    return differenceInTimeString
}

/**
 * Takes milliseconds from getMillisBetween, which uses device-zone strings with no UTC shift, and
 * prints them with formatClockTime. Unparseable input shows "00:00:00" because getMillisBetween
 * returns 0, and any exception gives emptyText().
 */
fun formatDurationBetween(startTime: String?, endTime: String?): String {
    return try {
        formatClockTime(getMillisBetween(startTime, endTime))
    } catch (e: Exception) {
        emptyText()
    }
}

/**
 * Both times are parsed with "hh:mm aa" and reformatted with the same pattern before the
 * difference is taken. A start later than the end returns "".
 */
fun formatTimeRange(start: String?, end: String?): String {
    // Both times are parsed onto the same day, so a range cannot cross midnight: start 11:00 PM
    // and end 12:30 AM returns "". Null input, a null parse or any exception also leaves "".
    var duration = ""
    if (start == null) return duration
    if (end == null) return duration
    try {
        val sdf = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
        val dateFromTime = sdf.parse(start)
        val dateToTime = sdf.parse(end)
        if (dateFromTime == null) return duration
        if (dateToTime == null) return duration
        // Equal times pass this check and give a zero duration, which formatDurationText prints as
        // "00 s".
        if (dateFromTime.time > dateToTime.time) return duration
        // The reformatted text is parsed again with the same pattern in getDurationBetweenTimes.
        duration = getDurationBetweenTimes("${sdf.format(dateFromTime)}", "${sdf.format(dateToTime)}")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return duration
}

/**
 * Parses both hh:mm aa strings with Locale.ENGLISH and passes end minus start to
 * formatDurationText. For example 09:15 AM to 10:45 AM is 5,400,000 ms and gives "01 Hour 30 mins
 * 00 s". Null input, a null parse or a ParseException returns "".
 */
fun getDurationBetweenTimes(startDate: String?, endDate: String?): String {
    if (startDate == null) return ""
    if (endDate == null) return ""
    var returnString = ""
    //Dates to compare
    val CurrentDate: String = startDate
    val FinalDate: String = endDate
    var date1: Date?
    var date2: Date?
    val dates = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
    try {
        date1 = dates.parse(CurrentDate)
        date2 = dates.parse(FinalDate)
        if (date2 == null) return returnString
        if (date1 == null) return returnString
        //Comparing dates
        val difference: Long = date2.time - date1.time
        println("difference_In_Time123:${difference} Seconds ")
        returnString = formatDurationText(difference)
    } catch (e1: ParseException) {
        e1.printStackTrace()
    }
    return returnString
}

/**
 * Converts the UTC input to local time and returns the hour plus minutes/60, ignoring seconds, so
 * 14:45 local gives 14.75. A null parse or a ParseException returns 0.0f.
 */
fun getDecimalHourFromUtc(time: String?): Float {
    try {
        val localTime = convertUtcToLocalOrDefault(time)
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(localTime)
        if (date == null) return 0.0f
        cal.time = date
        val hour = cal[Calendar.HOUR_OF_DAY]
        val min = cal[Calendar.MINUTE]
        return (hour.toFloat() + (min.toFloat() / 60))
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return 0.0f
}

/**
 * Same hour-plus-fraction result as getDecimalHourFromUtc, but it reads the string directly as
 * device-zone time with no UTC shift, so 08:20 gives about 8.333. Null input returns 0.0f.
 */
fun getDecimalHour(time: String?): Float {
    try {
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = if (time != null) {
            sdf.parse(time)
        } else return 0.0f
        if (date == null) return 0.0f
        cal.time = date
        val hour = cal[Calendar.HOUR_OF_DAY]
        val min = cal[Calendar.MINUTE]
        return (hour.toFloat() + (min.toFloat() / 60))
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return 0.0f
}

/**
 * Joins a dd/MM/yyyy date and an optional hh:mm a time, both taken as device-zone wall time, into
 * an ISO-8601 UTC instant. A missing time means the start of the day, so in a UTC+5:30 zone a date
 * alone becomes 18:30 UTC on the previous day. An empty date, a parse error or any other exception
 * returns "".
 */
fun convertLocalToUtc(dateString: String?, timeString: String?): String {
    return try {
        if (!dateString.isNullOrEmpty()) {
            val locale = Locale.ENGLISH
            // The ThreeTen pattern needs two digits for dd and MM, so a day or month without its
            // leading zero fails to parse and the catch returns "".
            val dateLocal = f_2.parse(dateString, DateTimeFormatter.ofPattern("dd/MM/yyyy", locale))
            val utcDate = (if (!timeString.isNullOrEmpty()) {
                dateLocal.atTime(h_2.parse(timeString, DateTimeFormatter.ofPattern("hh:mm a", locale)))
            } else {
                dateLocal.atStartOfDay()
            }).atZone(q_2.systemDefault()).withZoneSameInstant(q_2.of("UTC"))
            // ISO_INSTANT adds fraction digits only when they are non-zero, so these inputs, which
            // have no seconds, end in ":00Z".
            DateTimeFormatter.ISO_INSTANT.format(utcDate)
        } else {
            ""
        }
    } catch (e: Exception) {
        Log.e("convertToUtcException", e.toString())
        ""
    }
}

/**
 * Opens a themed DatePickerDialog set to selectedDate (dd/MM/yyyy) or to today, with bounds from
 * UTC .SSS'Z' start and end strings. Each pick goes through onDatePicked, which may reject the
 * weekday before onDateSelected runs. If any step throws before show(), the error is logged and no
 * dialog appears.
 */
fun showDatePicker(
    context: Context,
    calendarStartDate: String?,
    calendarEndDate: String?,
    selectedDate: String?,
    restrictedDays: List<Int>,
    onDateSelected: (String) -> Unit
) {
    try {
        val calendar = Calendar.getInstance()
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")

        val minDate: Date? = if (!calendarStartDate.isNullOrEmpty()) {
            utcFormat.parse(calendarStartDate)
        } else {
            // With no start bound the minimum is the current time, so earlier days cannot be
            // picked.
            calendar.time
        }

        val maxDate: Date? = if (!calendarEndDate.isNullOrEmpty()) {
            utcFormat.parse(calendarEndDate)
        } else {
            val defaultMaxDate = Calendar.getInstance()
            // Only the month and day change, so the current year and time of day stay, giving
            // December 31 of this year.
            defaultMaxDate.set(Calendar.MONTH, Calendar.DECEMBER)
            defaultMaxDate.set(Calendar.DAY_OF_MONTH, 31)
            defaultMaxDate.time
        }

        if (!selectedDate.isNullOrEmpty()) {
            // selectedDate must be dd/MM/yyyy; a parse failure throws here, is caught below, and
            // no dialog opens.
            calendar.time = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(selectedDate)
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            R.style.AppDatePickerDialogTheme,
            { _, selectedYear, selectedMonth, selectedDay ->
                onDatePicked(
                    restrictedDays,
                    context,
                    onDateSelected,
                    selectedYear,
                    selectedMonth,
                    selectedDay
                )
            },
            year,
            month,
            day
        )

        // A null bound falls back to this calendar's time, which by now is selectedDate when one
        // was given, otherwise the current time.
        datePickerDialog.datePicker.minDate =
            minDate?.time ?: calendar.timeInMillis
        datePickerDialog.datePicker.maxDate =
            maxDate?.time ?: calendar.timeInMillis
        datePickerDialog.show()

    } catch (e: Exception) {
        Log.e("lmsDatePickerException", e.toString())
    }
}

/**
 * Builds day/month/year text joined by slashes, passing the day and the picker's zero-based month
 * plus one through padTwoDigits. Then it checks the weekday against restrictedDays, which holds
 * Calendar.DAY_OF_WEEK values. A restricted weekday shows a toast and skips onDateSelected.
 */
private fun onDatePicked(
    restrictedDays: List<Int>,
    context: Context,
    onDateSelected: (String) -> Unit,
    selectedYear: Int,
    selectedMonth: Int,
    selectedDay: Int
) {
    val selectedDate = buildString {
        append(padTwoDigits(selectedDay))
        append("/")
        append(padTwoDigits(selectedMonth + 1))
        append("/")
        append(selectedYear)
    }

    val cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, selectedYear)
    cal.set(Calendar.MONTH, selectedMonth)
    cal.set(Calendar.DAY_OF_MONTH, selectedDay)

    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so restrictedDays [1, 7] blocks
    // weekends.
    if (restrictedDays.contains(cal.get(Calendar.DAY_OF_WEEK))) {
        Toast.makeText(context, "Selected day is restricted", Toast.LENGTH_SHORT).show()
        return
    }

    onDateSelected(selectedDate)
}

/**
 * Opens a 12-hour TimePickerDialog set from initialTime in hh:mm a (Locale.ENGLISH), or to the
 * current time when initialTime is null or empty. Unparseable text throws, is logged, and no
 * dialog appears. The calendar and formatter are shared with the listener, so the picked time
 * overwrites the calendar's fields and is printed with the same pattern.
 */
fun showTimePicker(
    context: Context,
    initialTime: String?,
    onTimeSelected: (String) -> Unit
) {
    try {
        val calendar = Calendar.getInstance()
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        if (!initialTime.isNullOrEmpty()) {
            timeFormat.parse(initialTime)?.let { time -> calendar.time = time }
        }

        val timePickerDialog = TimePickerDialog(
            context,
            R.style.AppDatePickerDialogTheme,
            { _, hourOfDay, minute ->
                onTimePicked(calendar, timeFormat, onTimeSelected, hourOfDay, minute)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).also {
            it.setOnCancelListener {
                // The it here is the DialogInterface passed to the cancel listener, not the dialog
                // built by also.
                dismissTimePicker(it)
            }
        }
        timePickerDialog.show()

    } catch (e: Exception) {
        Log.e("lmsTimePickerException", e.toString())
    }
}

/**
 * Writes the picker's 24-hour value into the shared calendar as a 12-hour HOUR plus AM_PM, then
 * hands the formatted hh:mm a text to onTimeSelected. Hours 0 and 12 map to HOUR 12 and 15 maps to
 * 3.
 */
private fun onTimePicked(
    calendar: Calendar,
    timeFormat: SimpleDateFormat,
    onTimeSelected: (String) -> Unit,
    hourOfDay: Int,
    minute: Int
) {

    calendar.set(Calendar.HOUR, if (hourOfDay % 12 == 0) 12 else hourOfDay % 12)
    calendar.set(Calendar.MINUTE, minute)
    // HOUR is set to 12 for midnight and noon, so midnight needs PM and noon AM
    calendar.set(
        Calendar.AM_PM,
        if (hourOfDay != 0 && (hourOfDay == 12 || hourOfDay <= 12)) Calendar.AM else Calendar.PM
    )
    val selectedTime = timeFormat.format(calendar.time)
    onTimeSelected(selectedTime)
}

private fun dismissTimePicker(timePickerDialog: DialogInterface) {
    timePickerDialog.dismiss()
}

/**
 * Parses the .SSS'Z' form as UTC. Any exception returns Date(), the current instant, so malformed
 * text reads as now rather than failing.
 */
fun String.parseUtcDate(): Date {
    return try {
        val utcTimeZone = TimeZone.getTimeZone("UTC")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = utcTimeZone
        dateFormat.parse(this)
    } catch (_: Exception) {
        Date()
    }
}

/**
 * Parses both .SSS'Z' strings as UTC and returns Calendar.compareTo of timeA against timeB:
 * negative when A is earlier, 0 when they are equal to the millisecond, positive when A is later.
 * Empty input, a null parse or a ParseException returns null.
 */
fun compareUtcTimes(timeA: String, timeB: String): Int? {
    if (timeA.isEmpty() || timeB.isEmpty()) return null
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        val t1Date: Date? = simpleDateFormat.parse(timeA)
        if (t1Date == null) return null
        val t2Date: Date? = simpleDateFormat.parse(timeB)
        if (t2Date == null) return null

        val curCal = Calendar.getInstance().apply { time = t1Date }
        val dateCal = Calendar.getInstance().apply { time = t2Date }
        curCal.compareTo(dateCal)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

/**
 * Local date as day/month/year with no zero padding; Calendar's zero-based month gets one added,
 * so March prints as 3 and day 5 as 5. A parse failure returns emptyText().
 */
fun toDayMonthYear(dateInput: String?): String {
    try {
        val localDate = convertUtcToLocal(dateInput)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(localDate)
        if (date != null) {
            val cal = Calendar.getInstance()
            cal.time = date
            return "${cal[Calendar.DAY_OF_MONTH]}/${cal[Calendar.MONTH] + 1}/${cal[Calendar.YEAR]}"
        }
    } catch (e: ParseException) {
        Log.e(
            "DateUtils",
            "getMonthName: ${e.printStackTrace()}"
        )
        e.printStackTrace()
    }
    return emptyText()
}

/**
 * Reads the Date's epoch milliseconds in the device zone and keeps only the time of day, as a
 * ThreeTen LocalTime through the h_2 alias.
 */
fun toLocalTime2(date: Date): h_2 =
    e_2.ofEpochMilli(date.time).atZone(q_2.systemDefault()).toLocalTime()
    
    
 /**
  * Builds month, day and year text from the local date, such as "Mar 5, " and then the year, with
  * the short month name of the default locale and an unpadded day. Null input and parse failures
  * return "".
  */
 fun formatMonthDayYear(dateString: String?): String {
    if (dateString == null) {
        return ""
    }else {
        try {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val dateStart = sdf.parse(convertUtcToLocal(dateString))
            if (dateStart != null) {
                // The MMM pattern gives the locale's short month name, for example "Mar" in
                // English.
                val monthNum = SimpleDateFormat("MMM", Locale.getDefault()).format(dateStart)
                cal.time = dateStart
                val finalDate = "${monthNum} ${cal.get(Calendar.DAY_OF_MONTH)}, ${cal.get(Calendar.YEAR)}"
                return finalDate
            }
        } catch (e: ParseException) {
            Log.e(
                "DateUtils",
                "getRemainingTimeFromCurrentTime: ${e.printStackTrace()}"
            )
            e.printStackTrace()
        }
    }
    return ""
}

/**
 * Picks the greatest string in text order, which is the latest instant only when every entry uses
 * the same zero-padded pattern and zone; an empty list returns null. The result is also printed to
 * standard output.
 */
fun getLatestDate(dates: List<String>): String? {
    val latestDate = dates.maxOrNull()
    println("Latest date: $latestDate")
    return latestDate
}

/**
 * Builds "hour:minute format" strings from the schedule's start and end times and hands them to
 * formatTimeRange, which parses them as hh:mm aa. A null time field becomes the text "null", which
 * fails to parse and gives "". A null schedule or any exception returns "-".
 */
fun getScheduleDuration(schedule: ScheduleItem?): String {
    if (schedule != null) {
        try {
            val start =
                "${schedule.startTime?.hour}:${schedule.startTime?.minute} ${schedule.startTime?.format}"
            val end =
                "${schedule.endTime?.hour}:${schedule.endTime?.minute} ${schedule.endTime?.format}"
            return formatTimeRange(start, end)
        } catch (e: Exception) {
            Log.e("TAG", "checkSessionState: ", e)
            return "-"
        }
    }
    return "-"
}

/** The functions above under the names that callers reach through DateUtils2 (and DateUtils). */
object DateUtils2 {
    /**
     * getCurrentDate, now, currentTime and currentDate each return a new Date from
     * getLocalCurrentDate at the moment of the call.
     */
    fun getCurrentDate(): Date = getLocalCurrentDate()
    fun now(): Date = getLocalCurrentDate()
    fun currentTime(): Date = getLocalCurrentDate()
    val currentDate: Date @JvmName("currentDateValue") get() = getLocalCurrentDate()
    /**
     * The JvmName keeps this getter from clashing with the getCurrentUtcTimestamp function that
     * follows.
     */
    val currentUtcTimestamp: String @JvmName("currentUtcTimestampValue") get() = app.ui.util.getCurrentUtcTimestamp()
    /**
     * The full package name reaches the top-level function; an unqualified name would resolve to
     * this member and call itself.
     */
    fun getCurrentUtcTimestamp() = app.ui.util.getCurrentUtcTimestamp()
    fun getLocalTimeZoneId() = ApiVersionCheckGetLocalTimeZoneId()
    fun formatTimeAmPm(date: String?) = app.ui.util.formatTimeAmPm(date)
    fun formatTimeAmPmCapitalized(date: String?) = app.ui.util.formatTimeAmPmCapitalized(date)
    fun formatDateOnly(date: String?) = app.ui.util.formatDateOnly(date)
    fun formatDateSlashes(date: String?) = app.ui.util.formatDateSlashes(date)
    fun formatDayAndMonth(date: String?) = app.ui.util.formatDayAndMonth(date)
    fun formatDayMonthYear(date: String?) = app.ui.util.formatDayMonthYear(date)
    fun formatDayMonthYearFromUtc(date: String?) = app.ui.util.formatDayMonthYearFromUtc(date)
    fun formatMonthDayYear(date: String?) = app.ui.util.formatMonthDayYear(date)
    fun formatUpdatedDateLocalized(updatedAt: String?, context: Context) = app.ui.util.formatUpdatedDateLocalized(updatedAt, context)
    fun toDayMonthYear(date: String?) = app.ui.util.toDayMonthYear(date)
    fun toLocalTime2(date: Date) = app.ui.util.toLocalTime2(date)
    fun getDecimalHour(time: String?) = app.ui.util.getDecimalHour(time)
    fun getDecimalHourFromUtc(time: String?) = app.ui.util.getDecimalHourFromUtc(time)
    fun isPastEndOfDay(date: String?) = app.ui.util.isPastEndOfDay(date)
    /**
     * isDatePassed is a second name for isPastEndOfDay and checks the end of the local day, not
     * the exact instant as isPastDateTime does.
     */
    fun isDatePassed(date: String?) = app.ui.util.isPastEndOfDay(date)
    fun isPastDateTime(dateTime: String?) = app.ui.util.isPastDateTime(dateTime)
    fun isSessionBeforeToday(sessionDate: String, todayDate: String) = app.ui.util.isSessionBeforeToday(sessionDate, todayDate)
    fun isSessionAfterToday(sessionDate: String?, todayDate: String?) = app.ui.util.isSessionAfterToday(sessionDate, todayDate)
    fun compareUtcTimes(timeA: String, timeB: String) = app.ui.util.compareUtcTimes(timeA, timeB)
    /**
     * Forwards to the String extension, so malformed text gives the current instant here as well.
     */
    fun parseUtcDate(date: String) = date.parseUtcDate()
    fun convertUtcToLocalOrDefault(date: String?) = app.ui.util.convertUtcToLocalOrDefault(date)
    fun convertLocalToUtc(date: String?, time: String?) = app.ui.util.convertLocalToUtc(date, time)
    fun getSecondsSince(startDate: Date?) = app.ui.util.getSecondsSince(startDate)
    fun getMillisSince(time: String?) = app.ui.util.getMillisSince(time)
    fun getMillisBetween(startTime: String?, endTime: String?) = app.ui.util.getMillisBetween(startTime, endTime)
    fun getMillisUntilEnd(startTime: String?, mills: Long?) = app.ui.util.getMillisUntilEnd(startTime, mills)
    fun formatElapsedClock(difference: Long) = app.ui.util.formatElapsedClock(difference)
    fun formatClockTime(difference: Long) = app.ui.util.formatClockTime(difference)
}
