/*
 * Marks a prompt's category; PromptUiModel defaults promptCategory to WITHOUT_SUB_PROMPT.
 */
package pelvito

enum class SubPromptType {
    WITH_SUB_PROMPT,
    WITHOUT_SUB_PROMPT
}
