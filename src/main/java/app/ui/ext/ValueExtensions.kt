package app.ui.ext

fun Boolean?.orFalse(): Boolean = this ?: false
