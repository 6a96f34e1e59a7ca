/*
 * Turns model values and raw strings into display text: casing, HTML and highlight markup, zero
 * padding, course version suffixes, session and schedule labels, and year codes. Each helper is a
 * standalone function that returns a new string or span and keeps no state, so call order does not
 * matter. The TextFormatter object at the end forwards to those functions under other names, so
 * both entry points give the same result. Null model inputs mostly fall back to an empty string or
 * a placeholder.
 */
package app.ui.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.R
import app.data.model.SessionType
import com.zalvario.module.core.data.model.courses.course.CourseDetail
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import java.util.Locale

/**
 * Uppercases only the first character of each space-separated word and leaves the rest as is, so
 * "hello wORLD" becomes "Hello WORLD"; repeated spaces are kept because empty words pass through
 * unchanged.
 */
fun String.toTitleCase(): String {
    return this.split(" ").joinToString(separator = " ") { item ->
        item.replaceFirstChar { char ->
            char.uppercase()
        }
    }
}

fun emptyText(): String {
    return ""
}

/**
 * Uppercases the first character and lowercases the rest with the default locale, so "hELLO"
 * becomes "Hello"; null or empty input gives an empty string.
 */
fun String?.toCapitalized(): String {
    return if (this.isNullOrEmpty()) {
        ""
    }
    else
        this.substring(0, 1).uppercase(Locale.getDefault()) + this.substring(1).lowercase(Locale.getDefault())
}

/**
 * Merges groups written as name(values) that repeat a name, keeping the order in which each name
 * first appeared, so "a(1),b(2),a(3)" becomes "a(1,3),b(2)".
 */
fun mergeGroupedItems(input: String): String {
    // Split the input string by commas
    val items = input.split(",")

    // Parse the items into a map
    val parsedMap = mutableMapOf<String, MutableList<String>>()
    items.forEach { item ->
        val parts = item.split("(")
        // Pieces without exactly one "(" are dropped; if none are kept, the input is returned
        // unchanged.
        if (parts.size == 2) {
            val name = parts[0]
            val values = parts[1].removeSuffix(")").split(",")

            // A repeated name appends its values to the existing list instead of adding a new
            // group.
            if (parsedMap.containsKey(name)) {
                parsedMap[name]?.addAll(values)
            } else {
                parsedMap[name] = values.toMutableList()
            }
        }
    }

    // Build the merged string
    val mergedString = parsedMap.map { (name, values) ->
        "$name(${values.joinToString(",")})"
    }.joinToString(",")

    // Return the merged string or the original if the map is empty
    return if (mergedString.isEmpty()) input else mergedString
}

/**
 * The <normal> tags are removed before parsing, and toString drops all styling, leaving plain text
 * with HTML tags and entities resolved.
 */
fun String.stripMarkup(): String {
    // "&nbsp;" is swapped for a plain space before parsing.
    return HtmlCompat.fromHtml(this.replace("&nbsp;", " ").replace("<normal>", "").replace("</normal>", ""), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}

/**
 * Builds a span string in which text wrapped in <normal>...</normal> is colored with
 * R.color.highlight and the rest of the HTML is reduced to plain text.
 */
fun String.toColoredSpannable(context: Context): SpannableString {
    var spannableString: String
    val highlights = HashMap<Int, Int>()
    var index: Int
    var endIndex: Int
    // The <normal> tags are swapped for marker characters so their positions survive the HTML parsing
    spannableString = HtmlCompat.fromHtml(
        this.replace("&nbsp;", " ")
            .replace("<normal>", "\u1eC1")
            .replace("</normal>", "\u00A7"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()


    // Each pass takes the first start marker and, after removing it, the first end marker, so both
    // indices are positions in the cleaned text. Later markers lie further right, so earlier
    // indices stay valid. Example: "a<normal>bc</normal>d" gives "abcd" with a span from 1 to 3
    // over "bc".
    do {
        index = spannableString.indexOf("\u1eC1")
        spannableString = spannableString.replaceFirst("\u1eC1", "")
        endIndex = spannableString.indexOf("\u00A7")
        spannableString = spannableString.replaceFirst("\u00A7", "")

        // The pass that ends the loop still removes whichever marker it found, so an unpaired
        // marker never reaches the output. Spans are keyed by start index, so two spans starting
        // at the same index keep only the later end.
        if (index != -1 && endIndex != -1)
            highlights[index] = endIndex
    } while (index != -1 && endIndex != -1)

    return SpannableString(spannableString).apply {

        // Exclusive-exclusive spans do not grow when text is inserted at their edges.
        for ((key, value) in highlights) {
            this.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.highlight)
                ),
                key,
                value,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

/**
 * Works on the number's text form. When that text starts with '0' (values from 0 up to 1), the
 * "0." part is dropped and a 0 is put back in front for nonzero values, so 0.5 gives "05" and 0.0
 * gives "0". Any other number, such as 3.5, is returned as Double.toString writes it.
 */
fun formatDecimal(number: Double): String {
    return if (number.toString().substringBefore(".")[0] == '0') {
        if (number != 0.0 && number < 9.0) {
            "0" + number.toString().substringAfter(".")
        }
        else {
            number.toString().substringAfter(".")
        }
    } else {
        number.toString()
    }
}

/**
 * Returns " - " plus the capitalized version name when the course is versioned or lists versioned
 * course ids and the name is not empty, so "SPRING" gives " - Spring". Otherwise, and for null, it
 * returns an empty string. A null id list counts as empty.
 */
fun getCourseVersionName(courseItem: CourseItem?): String {
    return courseItem?.let { course ->
        (if (course.versioned || (course.versionedCourseIds?.size ?: 0) > 0) {
            if (course.versionName.length > 0) {
                (" - " + course.versionName.toCapitalized())
            } else {
                ""
            }
        } else {
            ""
        })
    } ?: ""
}

/**
 * Same rule as the CourseItem overload, reading the id list without a null check.
 */
fun getCourseVersionName(courseItem: CourseDetail?): String {
    return courseItem?.let { course ->
        (if (course.versioned || course.versionedCourseIds.size > 0) {
            if (course.versionName.length > 0) {
                (" - " + course.versionName.toCapitalized())
            } else {
                ""
            }
        } else {
            ""
        })
    } ?: ""
}

/**
 * Same rule again, applied to a schedule item.
 */
fun getCourseVersionName(courseItem: ScheduleItem?): String {
    return courseItem?.let { course ->
        (if (course.versioned || course.versionedCourseIds.size > 0) {
            if (course.versionName.length > 0) {
                (" - " + course.versionName.toCapitalized())
            } else {
                ""
            }
        } else {
            ""
        })
    } ?: ""
}

/**
 * Keeps the text from the first '#' onward, including the '#', so "ab#cd" gives "#cd"; text
 * without '#' is returned whole.
 */
fun String.sliceInStandard(): String {
    val hashIndex = this.indexOf('#')
    if (hashIndex >= 0) {
        return this.substring(hashIndex)
    } else {
        return this
    }
}

/**
 * Regular sessions show the delivery symbol and number joined with no separator, so "L" and 3 give
 * "L3", and missing parts are left out. Other session types show the title, and null gives an
 * empty string.
 */
fun label(session: SessionForUser?): String {
    return session?.let { sessionForUser ->
        if (sessionForUser.type == SessionType.REGULAR.value) {
            "${sessionForUser.deliverySymbol ?: ""}${sessionForUser.deliveryNo ?: ""}"
        }
        else sessionForUser.title ?: ""
    } ?: ""
}

/**
 * Like label, but adds " - " and the session topic to regular sessions.
 */
fun labelWithTopic(session: SessionForUser?): String {
    return session?.let { sessionForUser ->
        if (sessionForUser.type == SessionType.REGULAR.value) {
            "${sessionForUser.deliverySymbol ?: ""}${sessionForUser.deliveryNo ?: ""} - ${sessionForUser.sessionTopic}"
        }
        else sessionForUser.title ?: ""
    } ?: ""
}

/**
 * Builds one schedule line from one of three cases; a support or event type overrides the other
 * two.
 */
fun label(scheduleItem: ScheduleItem?): String {
    var label = ""
    // Merged slots list the delivery codes of this session and of every merged session, skipping
    // empty codes, so "L1" merged with "L2" gives "L1, L2".
    if (scheduleItem?.mergeStatus == true) {
        var labelFirst = ""
        if (!TextUtils.isEmpty( "${scheduleItem.session?.deliverySymbol ?: ""}${scheduleItem.session?.deliveryNo ?: ""}"))
            labelFirst += "${scheduleItem.session?.deliverySymbol ?: ""}${scheduleItem.session?.deliveryNo ?: ""}, "

        scheduleItem.mergeWith?.forEach {
            if (!TextUtils.isEmpty( "${it?.session?.deliverySymbol ?: ""}${it?.session?.deliveryNo ?: ""}"))
                labelFirst += "${it?.session?.deliverySymbol ?: ""}${it?.session?.deliveryNo ?: ""}, "
        }

        // Removes the ", " appended after the last code.
        if (!TextUtils.isEmpty(labelFirst)) labelFirst = labelFirst.substring(0, labelFirst.length - 2)
        label = labelFirst
    }
    else {
        // Unmerged slots show the code, a space only when the code is not empty, and then the
        // topic or "-", so a null item yields "-".
        label += "${scheduleItem?.deliverySymbol ?: ""}${scheduleItem?.deliveryNo ?: ""}${if (TextUtils.isEmpty("${scheduleItem?.deliverySymbol ?: ""}${scheduleItem?.deliveryNo ?: ""}")) "" else " "}"
        label += scheduleItem?.session?.sessionTopic ?: "-"
    }
    // Support and event items use the subtype, " - ", a space and the title, so "Lab" and "Review"
    // give "Lab -  Review", or " Review" without a subtype.
    if (scheduleItem?.type == SessionType.SUPPORT.value || scheduleItem?.type == SessionType.EVENT.value){
        var thirdPart = scheduleItem?.subType ?: ""
        if (!TextUtils.isEmpty(thirdPart)) thirdPart = "$thirdPart - "
        label =  thirdPart + " " +(scheduleItem?.title ?: " - ")
    }
    return label
}

/**
 * Only 1 to 9 get a leading zero, so 5 gives "05" while 0 and 12 stay "0" and "12".
 */
fun padTwoDigits(number: Int): String {
    return if (number == 0 || number > 9) {
        number.toString()
    } else {
        "0$number"
    }
}

/**
 * Values strictly between 0 and 9 get a leading zero on their Double.toString text, so 2.5 gives
 * "02.5"; 0.0, 9.5 and negatives are unchanged.
 */
fun padDecimal(number: Double): String {
    return if (number == 0.0 || !(number > 0.0 && number < 9.0)) {
        number.toString()
    } else {
        "0$number"
    }
}

/**
 * Comparisons ignore case, so "YEAR3" gives "3rd Year"; only years 1 to 6 are matched, and
 * anything else gives an empty string.
 */
fun String.yearOrdinal(): String {
    return if ("Year1".equals(this, true) || "year1".equals(this, true)) "1st Year"
    else if ("Year2".equals(this, true) || "year2".equals(this, true)) "2nd Year"
    else if ("Year3".equals(this, true) || "year3".equals(this, true)) "3rd Year"
    else if ("Year4".equals(this, true) || "year4".equals(this, true)) "4th Year"
    else if ("Year5".equals(this, true) || "year5".equals(this, true)) "5th Year"
    else if ("Year6".equals(this, true) || "year6".equals(this, true)) "6th Year"
    else ""
}

/**
 * Same matching as yearOrdinal, but returns only the digit.
 */
fun String.yearNumber(): String {
    return if ("Year1".equals(this, true) || "year1".equals(this, true)) "1"
    else if ("Year2".equals(this, true) || "year2".equals(this, true)) "2"
    else if ("Year3".equals(this, true) || "year3".equals(this, true)) "3"
    else if ("Year4".equals(this, true) || "year4".equals(this, true)) "4"
    else if ("Year5".equals(this, true) || "year5".equals(this, true)) "5"
    else if ("Year6".equals(this, true) || "year6".equals(this, true)) "6"
    else ""
}

/**
 * Same matching again, returning "Year N" with a space.
 */
fun String.yearLabel(): String {
    return if ("Year1".equals(this, true) || "year1".equals(this, true)) "Year 1"
    else if ("Year2".equals(this, true) || "year2".equals(this, true)) "Year 2"
    else if ("Year3".equals(this, true) || "year3".equals(this, true)) "Year 3"
    else if ("Year4".equals(this, true) || "year4".equals(this, true)) "Year 4"
    else if ("Year5".equals(this, true) || "year5".equals(this, true)) "Year 5"
    else if ("Year6".equals(this, true) || "year6".equals(this, true)) "Year 6"
    else ""
}

/**
 * True when the whole text parses as a Long, so "-12" is numeric but "1.5", "" and values beyond
 * the Long range are not; a failure prints a message to standard output.
 */
fun String.isNumeric(): Boolean {
    return try {
        this.toLong()
        true
    } catch (e: NumberFormatException) {
        println("Input String cannot be parsed to Integer.")
        false
    }
}

fun String.isLongerThanThree(): Boolean {
    return this.length > 3
}

/**
 * Only null is replaced; an empty string is returned as is.
 */
fun String?.orDefault(default: String = ""): String {
    return if (this == null){
        default
    }
    else{
        this
    }
}

/**
 * The functions above under the names that callers reach through TextFormatter; each null-text
 * helper gives "" for null and keeps any other text.
 */
object TextFormatter {
    /**
     * EMPTY and the four no-argument functions below all give the same empty string.
     */
    const val EMPTY = ""
    fun emptyText() = ""
    fun empty() = ""
    fun getEmptyText() = ""
    fun defaultText() = ""
    fun orDefault(value: String?, default: String = "") = value.orDefault(default)
    fun orEmpty(value: String?) = value.orDefault()
    fun valueOrEmpty(value: String?) = value.orDefault()
    fun nullToEmpty(value: String?) = value.orDefault()
    fun toNonNullText(value: String?) = value.orDefault()
    fun textOrDefault(value: String?) = value.orDefault()
    fun orDefaultText(value: String?) = value.orDefault()
    fun valueOrDefault(value: String?) = value.orDefault()
    fun toDisplayText(value: String?) = value.orDefault()
    fun textOrEmpty(value: String?) = value.orDefault()
    fun orEmptyText(value: String?) = value.orDefault()
    fun format(value: String?) = value.orDefault()
    fun formatText(value: String?) = value.orDefault()
    fun formatLabel(value: String?) = value.orDefault()
    fun formatMode(value: String?) = value.orDefault()
    fun formatMarks(value: String?) = value.orDefault()
    fun rotationLabel(value: String?) = value.orDefault()
    fun normalizeLocation(value: String?) = value.orDefault()
    fun errorMessage(value: String?) = value.orDefault()
    fun fallbackText(value: String?) = value.orDefault()
    /**
     * Gives plain decimal text with no padding, unlike padTwoDigits.
     */
    fun formatCount(count: Int) = count.toString()
    /**
     * The explicit receiver makes these calls reach the top-level extensions, not the same-named
     * members.
     */
    fun toCapitalized(value: String?) = value.toCapitalized()
    fun toTitleCase(value: String) = value.toTitleCase()
    fun stripMarkup(value: String) = value.stripMarkup()
    fun toColoredSpannable(value: String, context: Context) = value.toColoredSpannable(context)
    /**
     * The package-qualified name is needed: an unqualified call would resolve to this member and
     * call itself forever.
     */
    fun mergeGroupedItems(input: String) = app.ui.util.mergeGroupedItems(input)
    fun formatDecimal(number: Double) = app.ui.util.formatDecimal(number)
    fun padTwoDigits(number: Int) = app.ui.util.padTwoDigits(number)
    fun padDecimal(number: Double) = app.ui.util.padDecimal(number)
    fun yearOrdinal(value: String) = value.yearOrdinal()
    fun yearLabel(value: String) = value.yearLabel()
    fun sessionLabel(session: SessionForUser?) = label(session)
    fun sessionLabelWithTopic(session: SessionForUser?) = labelWithTopic(session)
    /**
     * Each of these forwarders picks the top-level overload by the declared type of its parameter.
     */
    fun scheduleLabel(scheduleItem: ScheduleItem?) = label(scheduleItem)
    /**
     * All three resolve at compile time by argument type, so a CourseItem, CourseDetail or
     * ScheduleItem each reaches its own getCourseVersionName.
     */
    fun courseVersionSuffix(courseItem: CourseItem?) = getCourseVersionName(courseItem)
    fun courseVersionSuffix(courseItem: CourseDetail?) = getCourseVersionName(courseItem)
    fun courseVersionSuffix(courseItem: ScheduleItem?) = getCourseVersionName(courseItem)
}
