/*
 * Forwards dispatchEvent to a single registered listener and does nothing while none is set.
 */
package app.events

object EventListenerHolder {
    private var listener: EventListener? = null

    fun dispatchEvent() { listener?.onEvent() }

    fun setListener(eventListener: EventListener) { listener = eventListener }
}
