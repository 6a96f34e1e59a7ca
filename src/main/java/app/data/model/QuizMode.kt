/*
 * Quiz mode constants whose string values repeat their names.
 */
package app.data.model

enum class QuizMode(val value: String){
    TIME("TIME"),
    ONE_BY_ONE("ONE_BY_ONE")
}
