/*
 * UI state for one question, its answer options and a mutable URL.
 */
package app.vallalor.ui

data class QuestionsUi(
    val text: String,
    val id: String,
    val options: List<OptionUi>,
    var url: String,
)
