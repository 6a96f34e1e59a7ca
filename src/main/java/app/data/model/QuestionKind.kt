/*
 * Question kinds paired with short uppercase codes, such as "TF" for TRUE_OR_FALSE.
 */
package app.data.model

enum class QuestionKind(val value: String){
    SHORT_ANSWER("SAQ"),
    TRUE_OR_FALSE("TF"),
    MATCH("MQ"),
    MCQ("MCQ"),
    SCQ("SCQ"),
}
