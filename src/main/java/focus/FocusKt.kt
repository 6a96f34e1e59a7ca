package focus

import android.view.View

/** Marks [view] as focused: it shows the activated state of its background. */
fun focusGained(view: View) {
    view.isActivated = true
}

/** Clears the focused mark that [focusGained] set. */
fun focusLost(view: View) {
    view.isActivated = false
}
