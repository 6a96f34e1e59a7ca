/*
 * Adds an extension that removes every align-to-parent rule from RelativeLayout parameters.
 */
package app.layout

import android.widget.RelativeLayout

//region Extensions

fun RelativeLayout.LayoutParams.clearAlignmentRules() {
    removeRule(RelativeLayout.ALIGN_PARENT_TOP)
    removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    // Start and end are rules separate from left and right, so they are removed as well.
    removeRule(RelativeLayout.ALIGN_PARENT_START)
    removeRule(RelativeLayout.ALIGN_PARENT_END)
}

//endregion
