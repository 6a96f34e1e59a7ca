/*
 * Pairs each activity kind with an identical uppercase string value.
 */
package app.data.model

enum class ActivityKind(val value: String){
    QUIZ("QUIZ"),
    POLL("POLL"),
    SURVEY("SURVEY")
}
