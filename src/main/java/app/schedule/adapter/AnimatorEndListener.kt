/*
 * Animator listener in which only the end callback acts, hiding the holder's sessionMoreInfo view
 * through setGone. The start, cancel and repeat callbacks are empty.
 */
package app.schedule.adapter

import android.animation.Animator
import app.ui.setGone

class AnimatorEndListener(
    private val holder: ScheduleListAdapter.ScheduleViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        holder.sessionMoreInfo.setGone()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
