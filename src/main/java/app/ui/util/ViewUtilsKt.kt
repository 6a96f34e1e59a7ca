/*
 * Standalone bitmap and view helpers that share no state. Watermarking returns a new bitmap, the
 * root-view lookups read the first child of the content frame, and the rest convert dip units or
 * set visibility in bulk.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.orDefault

/**
 * Draws onto a copy with the same size and config, so the receiver is left unchanged. A null
 * watermark returns a plain copy.
 */
fun Bitmap.addWatermark(watermark: String?): Bitmap {
    val result = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, 0f, 0f, null)
    val paint = Paint().apply {
        color = Color.YELLOW
        textSize = 26f
        alpha = 0xFF
        typeface = Typeface.DEFAULT_BOLD
        isAntiAlias = true
    }
    val rectTxt = Rect()
    // The bounds cover the whole text, newlines included, so every line steps down by that single
    // height.
    paint.getTextBounds(watermark.orEmpty(), 0, watermark?.length.orDefault(), rectTxt)
    if (watermark != null) {
        // Lines start a third of the way down and are stacked by the text height
        var y = (canvas.height + rectTxt.height() + 20 * 2f) / 3F
        watermark.split("\n").forEach { s ->
            val textWidth = paint.measureText(s)
            // For example, with a 600x900 canvas, a line width of 200 and a text height of 20: y =
            // (900+20+40)/3 = 320 and x = (600-200-40)/6 + 20 = 80. The first line is drawn at y
            // 340 and the next at 360.
            val rX = (canvas.width - textWidth - 20 * 2f) / 6F
            val x = rX + 20f
            canvas.drawText(s, x, y + 20f, paint)
            y += rectTxt.height()
        }
    }
    return result
}

fun Activity.getActivityRootView(): View? {
    // Returns null when the content frame has no children.
    return findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

fun Fragment.getFragmentRootView(): View? {
    // Throws if the fragment is not attached to an AppCompatActivity, because the cast does not
    // accept null.
    return (activity as AppCompatActivity).findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

fun Context.dipToPixels(pixel: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, resources.displayMetrics).toInt()
}

fun hideViews(vararg views: View) {
    views.forEach { it.visibility = View.GONE }
}

fun showViews(vararg views: View) {
    views.forEach { it.visibility = View.VISIBLE }
}
