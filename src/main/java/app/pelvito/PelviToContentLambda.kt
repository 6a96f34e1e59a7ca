/*
 * Renders the main body of an assignment or prompt screen as an object whose invoke is called with
 * the surrounding padding. Each call first turns a pending dialog request into a confirmation
 * dialog. It then shows either instructions alone or a column holding a header or instructions,
 * prompt navigation, an assignment rubrics header and the item's content. The selected index,
 * mandatory count, mandatory-answered flag, bottom sheet content and dialog flag are MutableState
 * fields. They are passed into helper builders such as indexUpArrow and answerChangeAction, whose
 * returned lambdas go to the child composables. Prompt content comes from the entry of `all` at
 * the selected index, so that index must stay inside the list.
 */
package app.pelvito

import a0.p0_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.model.ItemType
import app.pelvito.compose.AssignmentAttachmentsUi
import app.pelvito.compose.AssignmentDetailsUi
import app.pelvito.compose.AssignmentRubricsUi
import app.pelvito.compose.PromptContentUi
import app.pelvito.compose.PromptDetailsUi
import app.pelvito.compose.PromptInstructionsUi
import app.pelvito.compose.PromptName
import app.pelvito.compose.promptInstructionsUi
import app.ui.text.toCapitalized
import app.ui.util.orDefault
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import pelvito.AssignmentLevelRubrics
import pelvito.AssignmentStatus
import pelvito.AttachmentFile
import pelvito.AttachmentUiModel
import pelvito.BottomSheetContent
import pelvito.PromptType
import pelvito.PromptUiModel
import pelvito.ScoreUnitType
import pelvito.SubmissionAction

/**
 * Body composable that renders the scrollable assignment/prompt content.
 */
class PelviToContentLambda(
    private val isDialogVisible: Boolean,
    private val updateShowDialog: (Boolean) -> Unit,
    private val submissionAction: MutableState<SubmissionAction>,
    private val showDialog: MutableState<Boolean>,
    private val isShowPromptInstructions: Boolean,
    private val isCompleted: Boolean,
    private val navInt: () -> Unit,
    private val assignmentName: String,
    private val scope: CoroutineScope,
    private val onSubmit: () -> Unit,
    private val assignmentStatus: AssignmentStatus,
    private val itemType: ItemType,
    private val classNameOrDefault: String,
    private val courseNameOrDefault: String,
    private val subCourseName: String,
    private val promptName: String,
    private val selectedIndex: MutableState<Int>,
    private val assignmentType: String,
    private val assignmentLevelRubrics: AssignmentLevelRubrics?,
    private val onRubricsClick: (PromptUiModel) -> Unit,
    private val all: List<PromptUiModel>,
    private val bottomSheetContent: MutableState<BottomSheetContent>,
    private val bottomSheetState: p0_2,
    private val isMandatoryAnswered: MutableState<Boolean>,
    private val mandatoryCount: MutableState<Int>,
    private val attachmentItem: AttachmentFile?,
    private val onAttachmentIconClick: () -> Unit,
    private val onPromptWebLinkClicked: (String) -> Unit,
    private val onPromptTextChange: (Int, Int, String, Int, Int) -> Unit,
    private val onWebLinkClicked: (String) -> Unit,
    private val onAttachmentClick: (String) -> Unit,
    private val onAttachmentInfoClick: (AttachmentUiModel) -> Unit,
    private val scoreUnitType: ScoreUnitType,
    private val onAnswerChange: (Int, Int, String, Int, String, String, Boolean, PromptType) -> Unit,
    private val onOptionChange: (Int, Int, String, Int, Int, String) -> Unit,
    private val onAttachmentResult: (PromptUiModel) -> Unit,
    private val selectedPromptRef: H_2,
    private val selectedPromptTextRef: Ref.ObjectRef<String>,
    private val onOptionStatusChanged: (Int, Int, String, Int, Int, Int, String) -> Unit
)
{
    // Only the bottom value of paddingValues is used, as bottom padding on the outer column; the
    // top, start and end values are ignored.
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // This runs during composition whenever isDialogVisible is true. It reports false through
        // updateShowDialog, sets the action to CONFIRM and toggles showDialog rather than setting
        // it. If showDialog was already true, this block hides the dialog instead of showing it.
        if (isDialogVisible) {
            updateShowDialog(false)
            submissionAction.value = SubmissionAction.CONFIRM
            showDialog.value = !showDialog.value
        }
        // The dialog stays up while showDialog is true. Both back press and an outside tap run
        // onDismissRequest, which sets the flag to false.
        if (showDialog.value) {
            Dialog(
                onDismissRequest = {
                    showDialog.value = false
                },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            ) {
                // StatusContent gets the same submissionAction and showDialog state objects, so it
                // reads the CONFIRM action set above and can change either value itself.
                StatusContent(
                    submissionAction = submissionAction,
                    navInt = navInt,
                    assignmentName = assignmentName,
                    showDialog = showDialog,
                    scope = scope,
                    onSubmit = onSubmit
                )
            }
        }
        // With isShowPromptInstructions set, only the instructions are drawn. No header,
        // navigation or prompt content is composed.
        if (isShowPromptInstructions) {
            PromptInstructionsUi()
        } else {
            // A completed item draws the instructions above the column as well as the full body
            // below.
            if (isCompleted) {
                PromptInstructionsUi()
            }
            // The bottom padding from the caller keeps the last rows of the column clear of
            // whatever the caller reserves at the bottom.
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = paddingValues.calculateBottomPadding()),
            ) {
                // A completed item gets a details header. The assignment type shows class, course
                // and weeks, and every other item type also shows the prompt name.
                if (assignmentStatus == AssignmentStatus.COMPLETED_ASSIGNMENT) {
                    when (itemType) {
                        ItemType.TYPE_ASSIGNMENT -> AssignmentDetailsUi(
                            className = classNameOrDefault,
                            courseName = courseNameOrDefault,
                            weeks = subCourseName
                        )

                        else -> PromptDetailsUi(
                            promptName = promptName,
                            courseName = courseNameOrDefault,
                            className = classNameOrDefault,
                            weeks = subCourseName
                        )
                    }
                    // This divider separates the completed-item header from the content below.
                    Divider(
                        color = Color.Gray,
                        thickness = 0.5.dp
                    )
                }
                // This check is the exact opposite of the one above, so each composition shows
                // either the details header or the instructions entry, never both.
                if (assignmentStatus != AssignmentStatus.COMPLETED_ASSIGNMENT) {
                    promptInstructionsUi(
                        promptInstructions = promptInstructionsAction(scope, bottomSheetContent, bottomSheetState),
                    )
                    Divider(
                        color = Color.Gray,
                        thickness = 0.5.dp
                    )
                }
                //Prompt Index UI
                if (itemType == ItemType.TYPE_PROMPT) {
                    // The index label is one-based: selectedIndex 0 displays "1". Previous uses
                    // indexUpArrow and next uses indexDownArrow. Both get the shared index, the
                    // prompt list and the mandatory state, and next also gets promptName.
                    PromptName(
                        promptName = promptName,
                        indexInfo = (selectedIndex.value + 1).toString(),
                        onPreviousClicked = indexUpArrow(
                            selectedIndex,
                            all,
                            isMandatoryAnswered,
                            scope,
                            mandatoryCount
                        ),
                        onNextClicked = indexDownArrow(
                            selectedIndex,
                            promptName,
                            all,
                            isMandatoryAnswered,
                            scope,
                            mandatoryCount
                        ),

                        )
                    // This divider closes the navigation row; it appears only for prompt items.
                    Divider(
                        color = Color.Gray,
                        thickness = 0.5.dp
                    )
                }
                // Assignment-level Rubrics header UI
                if (assignmentType == ItemType.TYPE_ASSIGNMENT.value && assignmentStatus == AssignmentStatus.COMPLETED_ASSIGNMENT) {
                    // The string assignmentType, not itemType, is checked here against
                    // ItemType.TYPE_ASSIGNMENT.value. This local assignmentName hides the
                    // constructor field of the same name inside this block. With no
                    // assignmentLevelRubrics, all three values come from toCapitalized applied to
                    // null.
                    val assignmentName = assignmentLevelRubrics?.rubricName.toCapitalized()
                    val rating = assignmentLevelRubrics?.rubricHeaderRating.toCapitalized()
                    val description = assignmentLevelRubrics?.rubricsHeaderDescription.toCapitalized()

                    // onRubricsClick is not passed directly. It goes through
                    // assignmentRubricsAction, and the result becomes the header's click handler.
                    AssignmentRubricsUi(
                        assignmentName = assignmentName,
                        rating = rating,
                        description = description,
                        onRubricsClick = assignmentRubricsAction(onRubricsClick),
                    )
                }
                // Item content depends on itemType. Any type other than assignment or prompt draws
                // nothing beyond the headers above.
                when (itemType) {
                    ItemType.TYPE_ASSIGNMENT -> {
                        // The attachments get their own vertically scrolling column, with scroll
                        // state remembered across recompositions.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState())
                        ) {
                            // With no attachmentItem, this returns from the column's content
                            // lambda only. The scroll column stays empty and the rest of invoke
                            // continues.
                            val itemData = attachmentItem ?: return@Column
                            // The arguments are positional, so their order must match
                            // AssignmentAttachmentsUi's parameters. The sheet action gets the
                            // scope and both bottom sheet values, and onPromptTextChange is
                            // wrapped by attachmentTextChangeAction.
                            AssignmentAttachmentsUi(
                                assignmentStatus,
                                itemData.list,
                                attachmentSheetAction(scope, bottomSheetContent, bottomSheetState),
                                onAttachmentIconClick,
                                onPromptWebLinkClicked,
                                attachmentTextChangeAction(onPromptTextChange),
                                itemData.details,
                                onWebLinkClicked,
                                onAttachmentClick,
                                onAttachmentInfoClick
                            )
                        }
                    }

                    // Prompt items draw the prompt at the current index with all of its answer
                    // data and callbacks.
                    ItemType.TYPE_PROMPT -> {
                        // The prompt is read by index before the column is built. An empty list or
                        // an index past the end throws here. Reading selectedIndex.value during
                        // composition makes an index change recompose this branch.
                        val prompt = all[selectedIndex.value]
                        Column(
                            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                        ) {
                            val promptText = prompt.promptText.toCapitalized()
                            val promptId = prompt.promptId.orDefault()
                            val promptTitle = prompt.promptTitle.toCapitalized()
                            val promptType = prompt.promptType
                            val options = prompt.options
                            val selectedOptions = prompt.selectedOptions
                            val rubrics = prompt.rubrics
                            val blanks = prompt.blanks
                            val matchPairs = prompt.matchPairs
                            val caseStudy = prompt.caseStudy
                            val evaluation = prompt.evaluation
                            val attachments = prompt.attachments
                            // answerText and answerTextValue are computed the same way from
                            // prompt.answerText and fill two separate parameters of
                            // PromptContentUi.
                            val answerText = prompt.answerText.toCapitalized()
                            val promptCode = prompt.promptCode
                            val marks = prompt.marks
                            val answerTextValue = prompt.answerText.toCapitalized()
                            val feedback = prompt.feedback.toCapitalized()
                            val subPrompts = prompt.subPrompts
                            val uniqueId = prompt.uniqueId
                            // The mandatory count and, below, the mandatory-answered flag are read
                            // as plain values for this composition. Any later change to either
                            // state triggers a recomposition that reads them again.
                            val mandatoryCountValue = mandatoryCount.value
                            val isAnswered = isPromptAnswered(prompt)
                            // Any instruction text, rich text or attachment list present on the prompt
                            val hasInstructions = !prompt.instructions?.instructionText.isNullOrEmpty() ||
                                !prompt.instructions?.instructionRichText.isNullOrEmpty() ||
                                !prompt.instructions?.attachments.isNullOrEmpty() ||
                                !prompt.instructions?.urlAttachments.isNullOrEmpty()
                            // Without sub-prompts the stored prompt.isAnswered flag decides; with
                            // sub-prompts the computed isPromptAnswered result decides. For
                            // example, a prompt with no sub-prompts and isAnswered false is not
                            // submittable, whatever isPromptAnswered would return.
                            val isSubmittable =
                                if (prompt.subPrompts.isEmpty()) prompt.isAnswered else isPromptAnswered(prompt)
                            val isMandatoryAnsweredValue = isMandatoryAnswered.value

                            // Every argument is positional, including the literal null in seventh
                            // place, so the order must match PromptContentUi's parameters exactly.
                            // Most action builders get selectedIndex and mandatoryCount, so
                            // callbacks from the prompt can act on the shared index and count.
                            PromptContentUi(
                                promptType,
                                promptId,
                                promptTitle,
                                promptText,
                                assignmentStatus,
                                attachments,
                                null,
                                answerText,
                                caseStudy,
                                evaluation,
                                answerTextValue,
                                feedback,
                                scoreUnitType,
                                promptCode,
                                marks,
                                subPrompts,
                                options,
                                selectedOptions,
                                rubrics,
                                blanks,
                                matchPairs,
                                uniqueId,
                                mandatoryCountValue,
                                isAnswered,
                                isSubmittable,
                                answerSelectionAction(mandatoryCount, prompt, isMandatoryAnswered, scope),
                                webLinkClickAction(onPromptWebLinkClicked),
                                promptTextChangeAction(onPromptTextChange, selectedIndex, mandatoryCount),
                                promptRubricsSheetAction(
                                    scope,
                                    bottomSheetContent,
                                    selectedPromptRef,
                                    prompt,
                                    selectedPromptTextRef,
                                    bottomSheetState
                                ),
                                rubricsClickAction(onRubricsClick, prompt),
                                answerChangeAction(assignmentStatus, onAnswerChange, selectedIndex, mandatoryCount),
                                optionChangeAction(assignmentStatus, onOptionChange, selectedIndex, mandatoryCount),
                                optionStatusChangeAction(onOptionStatusChanged, selectedIndex, mandatoryCount, prompt),
                                promptInstructionsSheetAction(scope, bottomSheetContent, bottomSheetState),
                                hasInstructions,
                                onAttachmentResult,
                                assignmentType,
                                isMandatoryAnsweredValue,
                                mandatoryAnsweredAction(isMandatoryAnswered),
                                onAttachmentInfoClick
                            )
                            // Padding on every side of an otherwise empty Spacer gives it 64 dp of
                            // height. That leaves room below the last prompt element when the
                            // column is scrolled to its end.
                            Spacer(modifier = Modifier.padding(32.dp))
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
