/*
 * Each of the eight prompt types carries a distinct readable label, so a label identifies one
 * constant.
 */
package pelvito

enum class PromptType(val value: String) {
    RADIO_OPTIONS("Single Choice"),
    CHECKBOX_OPTIONS("Multiple Choice"),
    DRAGGABLE_OPTIONS("Matching"),
    SHORT_DESCRIPTION("Short Answer"),
    LONG_DESCRIPTION("Long Description"),
    FILL_THE_BLANK("Fill in The Blanks"),
    FILL_THE_OPTION("Fill The Option"),
    TRUE_OR_FALSE("True/False")
}
