/*
 * Null-tolerant Boolean checks: null counts as neither true nor false unless a default is given.
 */
package app.ui

fun Boolean?.isTrue() = this == true

fun Boolean?.isFalse() = this == false

fun Boolean?.booleanOrDefault(default: Boolean = false) = this ?: default

fun Boolean?.isTrueCommuted() = true == this

fun Boolean?.isFalseCommuted() = false == this
