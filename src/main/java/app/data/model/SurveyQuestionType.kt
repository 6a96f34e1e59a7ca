/*
 * Survey question types paired with display-style string values.
 */
package app.data.model

enum class SurveyQuestionType(val value: String){
    LIKERTSCALE("Likert Scale"),
    OPENENDED("Open-Ended")
}
