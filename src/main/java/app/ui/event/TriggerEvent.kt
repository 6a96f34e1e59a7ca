package app.ui.event

/** A signal with no payload; the one instance is the object itself. */
object TriggerEvent
