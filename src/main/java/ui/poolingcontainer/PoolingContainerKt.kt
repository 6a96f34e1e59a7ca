package ui.poolingcontainer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ancestors
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * These tag ids key the listener holder and the pooling-container flag, so both are stored on the
 * View itself through its tags.
 */
private val listenerHolderTagId = AssignmentDetails2.poolingContainerListenerHolderTag
private val isPoolingContainerTagId = AssignmentDetails2.isPoolingContainerTag

/**
 * Add a [PoolingContainerListener] to this [View]. The listener is kept until it is removed and is
 * notified by [notifyDescendantsReleased] or [notifyChildrenReleased].
 */
@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().addListener(listener)
}

/**
 * Remove a [PoolingContainerListener] that was previously added using
 * [View.addPoolingContainerListener].
 */
@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Removing from a View that never had listeners still creates and stores an empty holder.
    getOrCreateListenerHolder().removeListener(listener)
}


/**
 * Notify the listeners of this View and of all its descendants that they have been released.
 */
fun View.notifyDescendantsReleased() {
    // allViews includes this View itself, and every visited View gets a holder attached even if it
    // had no listeners.
    allViews.forEach { view -> view.getOrCreateListenerHolder().notifyListenersReleased() }
}

/**
 * Notify the listeners of the direct children of this ViewGroup that they have been released.
 */
fun ViewGroup.notifyChildrenReleased() {
    children.forEach { view -> view.getOrCreateListenerHolder().notifyListenersReleased() }
}

private fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    // A missing tag creates and stores a new holder, so later calls reuse that same instance; a
    // tag of another type throws on the cast.
    return getTag(listenerHolderTagId) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder().also { setTag(listenerHolderTagId, it) }
}

/**
 * Sets whether this View is a pooling container; see [isPoolingContainer].
 */
fun View.setPoolingContainer(value: Boolean) {
    // The getter uses a safe cast, so an unset tag or a non-Boolean tag reads as false.
    return setTag(isPoolingContainerTagId, value)
}

/**
 * Indicates whether this View has been marked as a pooling container using
 * [setPoolingContainer].
 *
 * The default value is `false`.
 */
val View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerTagId) as? Boolean ?: false

/**
 * Returns true if any ancestor of this `View` is a pooling container.
 */
val View.isWithinPoolingContainer: Boolean
    get() = ancestors.firstOrNull { it is View && it.isPoolingContainer } != null
