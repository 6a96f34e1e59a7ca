/*
 * Enumerates three feedback styles: DIALOG, SNACK_BAR and UN_DEFINED.
 */
package app.common.types

enum class FeedbackStyle {
    DIALOG,
    SNACK_BAR,
    UN_DEFINED
}
