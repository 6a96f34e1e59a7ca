/*
 * Shorthands for building ConstraintSet rules from View ids; applyConstraints copies the layout's
 * current constraints, runs the given edits on that copy, then applies it back to the layout.
 */
package app.chat.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.connectToSide(view: View, side: Int) {
    connect(view.id, side, 0, side)
}

fun ConstraintSet.createHorizontalChain(vararg views: View) {
    createHorizontalChain(0, 1, 0, 2, views.map { it.id }.toIntArray(), null, 0)
}

fun ConstraintSet.createVerticalChain(vararg views: View) {
    createVerticalChain(0, 3, 0, 4, views.map { it.id }.toIntArray(), null, 0)
}

inline fun ConstraintLayout.applyConstraints(actions: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    // Cloning first keeps the existing constraints, so the actions change only what they touch.
    constraintSet.clone(this)
    constraintSet.actions()
    constraintSet.applyTo(this)
}
