package util

import android.view.View
import app.ui.setGone as hideView
import app.ui.show as showView

fun View?.setGone() = hideView()

fun View?.show() = showView()

fun emptyString(): String = ""

fun String?.orEmpty(): String = this ?: ""

fun String?.textOrEmpty(): String = this ?: ""

fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0

fun formatText(value: String?): String = value ?: ""

fun toDisplayText(value: String?): String = value ?: ""

/** First letter upper-cased, e.g. "version 2" gives "Version 2"; null gives "". */
fun String?.capitalizeFirstLetter(): String =
    this?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: ""
