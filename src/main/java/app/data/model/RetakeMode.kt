/*
 * Retake mode constants whose string values differ from their names; for example, QUIZ is
 * "surprise_quiz".
 */
package app.data.model

enum class RetakeMode(val value: String) {
    ALL("retake_all"),
    ABSENT("retake_absent"),
    BUZZER("buzzer"),
    QUIZ("surprise_quiz"),
    PRIMARY("primary")


}
