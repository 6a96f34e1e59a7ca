package app.events

/** Receives the events that EventListenerHolder dispatches. */
interface EventListener {
    fun onEvent()
}
