package app.extensions

fun Boolean?.safeValue(defaultValue: Boolean = false): Boolean = this ?: defaultValue
