/*
 * Holds a single assessment level constant with its lowercase string value.
 */
package app.data.model

enum class AssessmentLevel(val value: String){
    COMPREHENSIVE("comprehensive")
}
