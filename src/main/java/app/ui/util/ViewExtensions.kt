package app.ui.util

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.ui.makeStatusBarTransparent as makeTransparent
import app.ui.setConstraintMargins as setTopMarginInConstraint
import app.ui.setGone as hideView
import app.ui.setMarginsPx as setTopMarginPx
import app.ui.setTextColorRes as applyTextColorRes
import app.ui.setOnTabSelect as onTabSelect
import app.ui.show as showView

const val EMPTY_TEXT = ""

fun emptyString(): String = ""

// ---- views ----

fun View?.setGone() = hideView()

@JvmName("setGoneOf")
fun setGone(view: View?) = view.hideView()

fun View?.show() = showView()

@JvmName("showOf")
fun show(view: View?) = view.showView()

@JvmName("isVisibleViewOf")
fun View.isVisibleView(): Boolean = visibility == View.VISIBLE

val View.isVisibleView: Boolean get() = visibility == View.VISIBLE

fun showInfoViews(vararg views: View) = showViews(*views)

fun hideInfoViews(vararg views: View) = hideViews(*views)

fun TextView.setTextColorRes(colorRes: Int) = applyTextColorRes(colorRes)

fun View.setMarginsPx(top: Int) = setTopMarginPx(top)

fun View.setConstraintMargins(top: Int) = setTopMarginInConstraint(top)

fun TabLayout.setOnTabSelect(onSelected: (TabLayout.Tab?) -> Unit) = onTabSelect(onSelected)

fun Activity.makeStatusBarTransparent() = makeTransparent()

fun Activity?.setStatusBarTransparent() {
    this?.makeTransparent()
}

/** The activity's content frame (android.R.id.content), or null when the fragment is detached. */
fun Fragment.getActivityContentView(): View? = activity?.findViewById(android.R.id.content)

// ---- snackbars ----

fun showSnackbar(view: View?, message: String?) {
    if (view == null || message.isNullOrEmpty()) return
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

fun showInfoSnackbar(view: View?, message: String?) = showSnackbar(view, message)

fun showFailureSnackbar(view: View?, message: String?) {
    view?.showErrorSnackbar(message)
}

// ---- dialogs ----

fun showInfoSheet(context: Context, onAction: () -> Unit) = context.showInfoDialog(onAction)

fun showNoCameraDialog(context: Context, onClose: () -> Unit) =
    context.showEnableCameraAlertBottomSheet(onClose)

// ---- text ----

fun String?.orEmpty(): String = this ?: ""
fun String?.orEmptyText(): String = this ?: ""
fun String?.nullToEmpty(): String = this ?: ""
fun String?.textOrEmpty(): String = this ?: ""
fun String?.valueOrEmpty(): String = this ?: ""
fun String?.orDefaultText(): String = this ?: ""
fun String?.formatText(): String = this ?: ""
fun String?.formatLabel(): String = this ?: ""
fun String?.asString(): String = this ?: ""
fun formatOrDefault(value: String?): String = value ?: ""
fun formatOrEmpty(value: String?): String = value ?: ""
fun formatTitle(title: String?): String = title ?: ""
fun toEventTitle(title: String?): String = title ?: ""

/** Trimmed text, empty for null. */
fun String?.normalize(): String = this?.trim() ?: ""

fun String?.normalizeText(): String = this?.trim() ?: ""

/** The text with HTML tags removed and entities decoded; empty for null. */
fun String?.removeHtml(): String =
    if (this == null) "" else HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

@JvmName("rawTextOf")
fun rawText(value: String): UiText = UiText.Raw(value)

fun String.rawText(): UiText = UiText.Raw(this)

fun resourceText(id: Int): UiText = UiText.Resource(id)

/** The web links found in the text, in order. */
fun extractLinks(text: String?): List<String> {
    if (text.isNullOrEmpty()) return emptyList()
    val matcher = Patterns.WEB_URL.matcher(text)
    val links = mutableListOf<String>()
    while (matcher.find()) links.add(matcher.group())
    return links
}

/** "#" is added when missing, e.g. "FF0000" gives "#FF0000"; null or blank gives black. */
fun String?.toHexColor(): String {
    val value = this?.trim()
    if (value.isNullOrEmpty()) return "#000000"
    return if (value.startsWith("#")) value else "#$value"
}

fun String.toApiValue(): String = trim().lowercase(Locale.ENGLISH)

fun Int?.characterLimitLabel(): String = (this ?: 0).toString()

fun Int.toYearText(): String = toString()

fun Double.roundOff(): Long = Math.round(this)

// ---- course / schedule labels ----

fun Context.programLabelFor(programId: String) = findProgramListLabel(this, programId)

fun formatGroupName(groupName: String?, labels: com.zalvario.module.core.data.model.programList.ProgramListLabel) =
    replaceGroupPlaceholders(groupName, labels)

fun courseVersionSuffix(course: com.zalvario.module.core.data.model.courses.course.CourseItem?) = getCourseVersionName(course)

fun courseDetailVersionSuffix(courseDetail: com.zalvario.module.core.data.model.courses.course.CourseDetail?) =
    getCourseVersionName(courseDetail)

fun ScheduleItem?.scheduleVersionSuffix() = getCourseVersionName(this)

fun sessionDuration(schedule: ScheduleItem?) = getScheduleDuration(schedule)

// ---- dates and times ----

fun currentTime(): Date = getLocalCurrentDate()

/** Milliseconds from start to end, both "yyyy-MM-dd'T'HH:mm:ss"; 0 when either is missing. */
fun durationBetween(start: String?, end: String?): Long = getMillisBetween(start, end)

/** "HH:mm:ss" text of a duration in milliseconds. */
fun formatDuration(millis: Long): String = formatClockTime(millis)

/** The whole weeks from start to end (server UTC times), as its caller puts them in "(n weeks)"; empty when either is missing. */
fun formatDateRange(start: String?, end: String?): String {
    val from = start.toDate() ?: return ""
    val to = end.toDate() ?: return ""
    return ((to.time - from.time) / (7L * 24 * 60 * 60 * 1000)).toString()
}

private fun utcFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/** Parses a server UTC time ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); null when missing or unparseable. */
fun String?.toDate(): Date? = try {
    this?.let { utcFormat().parse(it) }
} catch (e: Exception) {
    null
}

fun String?.parseServerTime(): Date? = toDate()

/** Time since this date as a clock text, e.g. "02:05"; empty for null. */
fun Date?.toElapsedTime(): String =
    if (this == null) "" else formatElapsedClock(System.currentTimeMillis() - time)

fun Date?.toDisplayDate(): String =
    if (this == null) "" else SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)

fun Date?.toDisplayTime(): String =
    if (this == null) "" else SimpleDateFormat("hh:mm a", Locale.getDefault()).format(this)

@JvmName("toDisplayDateText")
fun String?.toDisplayDate(): String = toDate().toDisplayDate()

@JvmName("toDisplayTimeText")
fun String?.toDisplayTime(): String = toDate().toDisplayTime()

/** Server UTC time converted to local time text. */
fun String?.toIsoTime(): String = convertUtcToLocalOrDefault(this)

// ---- files ----

fun createPhotoFile(context: Context?): File = createImageFile(context)
