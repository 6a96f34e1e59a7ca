/*
 * Rubric type constants paired with capitalised string values.
 */
package app.data.model

enum class RubricType(val value: String){
    DIMENSIONAL("Dimensional"),
    PROMPT("Prompt"),
}
