/*
 * Shows a short toast whose custom view is a centered TextView with white text on black, placed
 * relative to a given view's position on screen.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

class CenteredToast(private val context: Context, text:String) {

    private val textView: TextView = TextView(context)

    init {
        textView.setPadding(16, 8, 16, 8)
        textView.setTextColor(Color.WHITE)
        textView.background = ColorDrawable(Color.BLACK)
        textView.gravity = Gravity.CENTER
        textView.text = text
    }

    fun showAboveView(view: View) {

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Horizontal offset from the left edge: with a width of 1080 and dpToPx(150) returning
        // 450, xPos is (1080 - 450) / 6 = 105.
        val xPos = (view.resources.displayMetrics.widthPixels - context.dpToPx(150)) / 6
        val yPos = (location[1] - 200) // Adjust y position -200 as needed to show on top
        val toast = Toast(view.context)
        // TOP or START gravity makes xPos and yPos offsets from the top-left corner.
        val gravity = Gravity.TOP or Gravity.START
        toast.setGravity(gravity, xPos, yPos)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = textView
        toast.show()

    }

}
