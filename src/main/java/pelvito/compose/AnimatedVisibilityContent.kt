/*
 * Holds the full set of prompt display inputs and answer callbacks, and when composed passes them
 * unchanged to WithoutSubPrompts. Answers, fill-in-the-blank edits, match edits and attachment
 * taps all leave through the callbacks given at construction.
 */
package pelvito.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.data.model.ItemType
import pelvito.AssignmentStatusType
import pelvito.FillTheBlankUiItem
import pelvito.OptionUiModel
import pelvito.PromptType

/**
 * Every field is a read-only val fixed at construction, so showing different data takes a new
 * instance.
 */
class AnimatedVisibilityContent(
    private val promptType: PromptType,
    private val index: Int,
    private val options: List<OptionUiModel>,
    private val onAnswer: (String, Int, String, String, Boolean, PromptType) -> Unit,
    private val assignmentStatus: AssignmentStatusType,
    private val matchOptions: List<OptionUiModel>,
    private val itemType: ItemType,
    private val label: String,
    private val description: String,
    private val scoredMark: Int?,
    private val fillTheBlankList: List<FillTheBlankUiItem>,
    private val fillTheBlankAnswers: List<String>,
    private val onFillTheBlankChanged: (String, Int, Int, String) -> Unit,
    private val matchOptionGroups: List<List<OptionUiModel>>,
    private val onMatchChanged: (String, Int, Int, String) -> Unit,
    private val onAttachmentClick: (String) -> Unit
) {
    @Composable
    fun renderVisibleContent(scope: AnimatedVisibilityScope) {
        // Arguments are passed by position, so their order must match WithoutSubPrompts'
        // parameters. Swapping two of the same type, such as label and description or the two edit
        // callbacks, would still compile but would mix them up.
        WithoutSubPrompts(
            promptType,
            index,
            options,
            onAnswer,
            assignmentStatus,
            matchOptions,
            itemType,
            label,
            description,
            scoredMark,
            fillTheBlankList,
            fillTheBlankAnswers,
            onFillTheBlankChanged,
            matchOptionGroups,
            onMatchChanged,
            onAttachmentClick
        )
    }
}
