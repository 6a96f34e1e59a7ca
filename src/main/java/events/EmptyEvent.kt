package events

/**
 * Payload-free EventBus signal that activity lists should reload (posted on activity push
 * notifications).
 */
object EmptyEvent
