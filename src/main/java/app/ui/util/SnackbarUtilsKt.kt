/*
 * Builds styled snackbars by hiding the Material snackbar's own text and inserting an inflated
 * layout that carries the message. Each show function follows the same steps: make the snackbar on
 * the receiver view, hide the default text, inflate and fill the custom layout, restyle the
 * container, shift it with applySnackbarMargins, then show it and attach the callback. They differ
 * only in the layout inflated, the text view filled and, for the undo variant, a click action. Any
 * exception during these steps is logged and no snackbar appears.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import app.ids2.DrawableIds
import app.ids2.LayoutIds
import app.ids2.ViewIds
import app.ui.setBackgroundRes
import app.ui.setInvisible
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/**
 * Adds 50 px on each side and 120 px at the bottom to whatever margins the snackbar container
 * already has, e.g. margins of 0 become 50, 0, 50, 120. Only the listed parent LayoutParams types
 * are changed; any other type leaves the snackbar where Material placed it.
 */
private fun applySnackbarMargins(snackbarLayout: Snackbar.SnackbarLayout) {
    val params = snackbarLayout.layoutParams
    val marginLayoutParams = when (params) {
        is FrameLayout.LayoutParams -> params
        is CoordinatorLayout.LayoutParams -> params
        is ConstraintLayout.LayoutParams -> params
        is LinearLayout.LayoutParams -> params
        is DrawerLayout.LayoutParams -> params
        else -> return
    }

    marginLayoutParams.setMargins(
        marginLayoutParams.leftMargin + 50,
        marginLayoutParams.topMargin,
        marginLayoutParams.rightMargin + 50,
        marginLayoutParams.bottomMargin + 120
    )

    // Assigning the params back is what requests a new layout with the changed margins.
    snackbarLayout.layoutParams = marginLayoutParams
}

/**
 * Shows the message in the error layout; the default callback ignores every event.
 */
@SuppressLint("InflateParams")
fun View.showErrorSnackbar(message: String?, snackCallback: Snackbar.Callback = object : Snackbar.Callback(){
    //keep empty
}) {
    if (message.isNullOrEmpty()){
        return
    }

    try {
        message?.let {
            val snackbar = Snackbar.make(this, it, Snackbar.LENGTH_LONG)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            // Hide the default snackbar text
            val snackTextView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
            snackTextView.setInvisible()

            // Inflate custom layout
            val customView =
                LayoutInflater.from(context).inflate(LayoutIds.layoutErrorSnackbar, null)
            // The custom view was inflated with no parent, so layout_ attributes on its root are
            // ignored, which the InflateParams suppression allows.
            customView.findViewById<AppCompatTextView>(ViewIds.errorMessageText).text = message

            snackbarLayout.setBackgroundRes(DrawableIds.snackbarBackground)
            // Zero padding lets the custom layout reach the edges of the background drawable.
            snackbarLayout.setPadding(0, 0, 0, 0)
            // Index 0 places the custom layout before the container's built-in children.
            snackbarLayout.addView(customView, 0)
            applySnackbarMargins(snackbarLayout)
            snackbar.show()
            snackbar.addCallback(snackCallback)
        }
    } catch (e: Exception) {
        Log.e("TAG", "showSnackMessage: ", e)
    }
}

/**
 * Same steps as showErrorSnackbar, using the submit-feedback layout and its messageText view.
 */
@SuppressLint("InflateParams")
fun View.showSubmitFeedbackSnackbar(message: String?, snackCallback: Snackbar.Callback = object : Snackbar.Callback(){
    //keep empty
}) {
    if (message.isNullOrEmpty()) return

    try {
        message?.let {
            val snackbar = Snackbar.make(this, it, Snackbar.LENGTH_LONG)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

            // Hide default Snackbar text
            val snackTextView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
            snackTextView.setInvisible()

            // Inflate custom layout
            val customView =
                LayoutInflater.from(context).inflate(LayoutIds.layoutSubmitFeedbackSnackbar, null)
            customView.findViewById<AppCompatTextView>(ViewIds.messageText).text = message

            snackbarLayout.setBackgroundRes(DrawableIds.snackbarBackground)
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.addView(customView, 0)
            applySnackbarMargins(snackbarLayout)
            snackbar.show()
            snackbar.addCallback(snackCallback)
        }
    } catch (e: Exception) {
        Log.e("TAG", "showSnackMessage: ", e)
    }
}

/**
 * Same steps again, using the success layout.
 */
@SuppressLint("InflateParams")
fun View.showSuccessSnackbar(message: String?, snackCallback: Snackbar.Callback = object : Snackbar.Callback(){
    //keep empty
}) {
    if (message.isNullOrEmpty()) return

    try {
        message?.let {
            val snackbar = Snackbar.make(this, it, Snackbar.LENGTH_LONG)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

            // Hide default Snackbar text
            val snackTextView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
            snackTextView.setInvisible()

            // Inflate custom layout
            val customView = LayoutInflater.from(context).inflate(LayoutIds.layoutSuccessSnackbar, null)
            customView.findViewById<AppCompatTextView>(ViewIds.messageText).text = message

            snackbarLayout.setBackgroundRes(DrawableIds.snackbarBackground)
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.addView(customView, 0)
            applySnackbarMargins(snackbarLayout)
            snackbar.show()
            snackbar.addCallback(snackCallback)
        }
    } catch (e: Exception) {
        Log.e("TAG", "showSnackMessage: ", e)
    }
}

/**
 * Unlike the other variants, an empty message is still shown and only null skips it. The caller
 * must always supply the callback.
 */
@SuppressLint("InflateParams")
fun View.showSnackbarWithUndo(message: String?, onPositiveClicked: () -> Unit, snackCallback: Snackbar.Callback) {

    try {
        message?.let {
            val snackbar = Snackbar.make(this, it, Snackbar.LENGTH_LONG)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

            // Hide default Snackbar text
            val snackTextView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
            snackTextView.setInvisible()

            // Inflate custom layout
            val customView = LayoutInflater.from(context).inflate(LayoutIds.layoutUndoSnackbar, null)
            val messageText: AppCompatTextView = customView.findViewById(ViewIds.messageText)
            val undoButton: AppCompatTextView = customView.findViewById(ViewIds.undoButton)

            messageText.text = message

            snackbarLayout.setBackgroundRes(DrawableIds.snackbarBackground)
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.addView(customView, 0)
            applySnackbarMargins(snackbarLayout)

            // Tapping undo runs onPositiveClicked but does not dismiss the snackbar here. It stays
            // until its LENGTH_LONG timeout or another dismissal.
            undoButton.setOnClickListener {
                onPositiveClicked.invoke()
            }

            snackbar.show()
            snackbar.addCallback(snackCallback)
        }
    } catch (e: Exception) {
        Log.e("TAG", "showSnackMessage: ", e)
    }
}
