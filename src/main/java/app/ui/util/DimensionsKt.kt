/*
 * Converts dp to pixels using the display density, truncating rather than rounding.
 */
package app.ui.util

import android.content.Context

fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp * density).toInt()
}
