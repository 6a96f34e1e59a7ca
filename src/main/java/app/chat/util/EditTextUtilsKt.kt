/*
 * Focuses an EditText and shows the soft keyboard, waiting for its window to gain focus first when
 * it has none yet.
 */
package app.chat.util

import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.requestFocusAndShowKeyboard() {
    requestFocus()

    if (hasWindowFocus()) {
        showKeyboardIfFocused()
    } else {
        // The listener is called on every focus change, so it removes itself after the first gain
        // of focus.
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardIfFocused()
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun EditText.showKeyboardIfFocused() {
    if (isFocused) {
        // Focus is checked before posting; the keyboard request itself runs later from the view's
        // message queue.
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
