/*
 * Shortcuts that wrap a string or resource id as UiText.
 */
package app.ui.util

fun toUiText(text: String): UiText.Raw = UiText.Raw(text)

fun toUiText(text: Int): UiText.Resource = UiText.Resource(text)
