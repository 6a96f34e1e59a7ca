/*
 * Result status constants; PUBLISHED's value is the text "VIEW RESULT".
 */
package app.data.model

enum class ResultStatus(val value: String){
    PUBLISHED("VIEW RESULT"),
    NOT_YET_PUBLISH("not yet publish"),
}
