package app.ui.text

fun String?.nullToEmpty(): String = this ?: ""
