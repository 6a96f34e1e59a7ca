/*
 * Holds at most one ResultListener and forwards each result to it; with no listener set,
 * notifyResult does nothing.
 */
package callback

class CallbackSlot {

    private var listener: ResultListener? = null

    fun setListener(eventListener: ResultListener) {
        listener = eventListener
    }


    fun clearListener() {
        listener = null
    }

    fun notifyResult(isSuccess: Boolean) {
        listener?.onResult(isSuccess)
    }
}
