package app.ui.util.extensions

fun Int?.orZero(): Int = this ?: 0
