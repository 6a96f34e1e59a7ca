package app.events

/**
 * Posted on the EventBus when a student finishes a quiz.
 */
object QuizFinishedEvent
