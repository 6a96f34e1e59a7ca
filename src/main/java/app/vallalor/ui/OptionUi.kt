/*
 * UI state for one selectable answer; selection is mutable in place.
 */
package app.vallalor.ui

data class OptionUi(
    val id: String,
    val text: String,
    var isSelected: Boolean,
)
