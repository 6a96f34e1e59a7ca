package ui.poolingcontainer

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * A class to hold the [PoolingContainerListener] listeners that have been registered on a View.
 */
internal class PoolingContainerListenerHolder {

    private val listeners = ArrayList<PoolingContainerListener>()


    fun addListener(listener: PoolingContainerListener) {
        // Duplicates are kept: a listener added twice is notified twice, and each remove drops one
        // occurrence.
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }

    fun notifyListenersReleased() {
        // Listeners run in reverse order of registration, and a listener removing itself during
        // onRelease does not shift the ones still to be called.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
