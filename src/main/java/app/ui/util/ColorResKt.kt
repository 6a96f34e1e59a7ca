/*
 * Maps a lowercase colour name to a colour resource and resolves it to a colour int. Any unmatched
 * name, including a different letter case, falls back to the default colour.
 */
package app.ui.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.ids2.ColorRes

fun Context.getColorResByName(colorText: String): Int {
    return when (colorText) {
        "orange" -> ColorRes.orange
        "purple" -> ColorRes.purple
        "yellow" -> ColorRes.yellow
        "red" -> ColorRes.red
        "blue" -> ColorRes.blue
        "green" -> ColorRes.green
        else -> ColorRes.defaultColor
    }.let { ContextCompat.getColor(this, it) }
}
