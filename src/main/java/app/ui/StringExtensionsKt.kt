/*
 * Small String helpers for URL encoding with UTF-8 and for checking or trimming string length.
 */
package app.ui

import android.text.TextUtils
import java.net.URLEncoder

// To convert String to URL Encoded String
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

fun String.hasMoreThanOneChar(): Boolean {
    return this.length > 1
}
fun String.dropLastChar(): String {
    return if (TextUtils.isEmpty(this).not() && this.length > 1) this.substring(
        0,
        this.length - 1
    ) else ""
}
/**
 * Strings of two characters or fewer give an empty string. For example, "ab" gives "" and "abc"
 * gives "a".
 */
fun String.dropLastTwoChars(): String {
    return if (TextUtils.isEmpty(this).not() && this.length > 2) this.substring(
        0,
        this.length - 2
    ) else ""
}
