/*
 * Item type constants paired with capitalised string values.
 */
package app.data.model

enum class ItemType(val value: String){
    TYPE_ASSIGNMENT("Assignment"),
    TYPE_PROMPT("Prompt")
}
