package app.pelvito

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.model.ItemType
import app.ui.util.copyUriToTempFile
import kotlinx.coroutines.launch
import pelvito.compose.LazyRowContent
import pelvito.AssignmentInstructionsUiModel
import pelvito.AssignmentStatusType
import pelvito.AssignmentWithoutPromptUiModel
import pelvito.AttachmentUiModel
import pelvito.PromptInstructionsUiModel
import pelvito.PromptType
import pelvito.PromptUiModel
import pelvito.RubricsUiModel
import pelvito.ScoreUnitType

/**
 * The assignment answer screen: header, instructions, one card per prompt (or the answer field
 * of an assignment without prompts), attachments, and the save and submit buttons. Answers are
 * only editable while the assignment is in START_ASSIGNMENT.
 *
 * Prompt callbacks take the index of the top-level prompt twice (the view model searches the
 * sub-prompts of that entry when the prompt id is not on the top level).
 *
 * The view model changes the prompts, their options and attachments in place and only stamps the
 * state anew, so this screen, its list and the cards that read those models are drawn again on
 * every state rather than skipped for unchanged arguments.
 */
@Composable
@NonSkippableComposable
fun PelviToContent(
    isLoading: Boolean,
    scoreUnitType: ScoreUnitType,
    isAttachmentUploading: Boolean,
    title: String,
    subjectName: String,
    teacherName: String,
    assignmentCategoryTitle: String,
    assignmentCode: String,
    assignmentPrompts: List<PromptUiModel>,
    assignmentWithoutPrompt: AssignmentWithoutPromptUiModel?,
    assignmentWeight: String,
    assignmentTopic: String,
    room: String,
    assignmentType: String,
    assignmentStatus: AssignmentStatusType,
    assignmentSetType: ItemType,
    rubricsDetails: RubricsUiModel?,
    teacherCommentsCount: Int,
    onClickClose: () -> Unit,
    navigateToRubrics: (PromptUiModel?) -> Unit,
    navigateToTeacherComments: () -> Unit,
    onSelectAttachment: (promptNumber: Int?, selectedSubPrompt: String?, filePath: String?) -> Unit,
    downloadUserAttachments: (url: String?) -> Unit,
    onRemoveAttachment: (promptIndex: Int, subPromptIndex: Int, promptId: String, position: Int, attachmentIndex: Int) -> Unit,
    onSubmitAnswers: () -> Unit,
    onSaveAnswers: () -> Unit,
    onWriteAnswerForAssignmentWithoutPrompt: (answer: String) -> Unit,
    onWriteAssignmentPromptAnswer: (promptIndex: Int, subPromptIndex: Int, promptId: String, position: Int, optionId: String?, answer: String?, isSelected: Boolean?, promptType: PromptType) -> Unit,
    assignmentInstructionsUiModel: AssignmentInstructionsUiModel?,
    onWriteAnswerForSubPrompt: (promptIndex: Int, subPromptIndex: Int, promptId: String, position: Int, blankIndex: Int, answer: String) -> Unit,
    onSelectMultipleOrSingleOption: (promptIndex: Int, subPromptIndex: Int, promptId: String, position: Int, questionNo: Int, blankIndex: Int, optionId: String) -> Unit,
    onChangePromptNavigation: (PromptUiModel?) -> Unit,
    promptInstructions: PromptInstructionsUiModel?,
    onOpenLink: (String) -> Unit,
    studentNameEmptyError: String,
    isMandatoryQuestionAnswered: Boolean,
    validateMandatoryResponse: (Boolean) -> Unit,
    onDownloadLocalAttachment: (AttachmentUiModel) -> Unit,
) {
    val isEditable = assignmentStatus == AssignmentStatusType.START_ASSIGNMENT
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var selectedPrompt by remember { mutableStateOf(0) }
    // Where the next picked file goes: the prompt number and the selected sub-prompt id ("" for
    // a top-level prompt or an assignment without prompts).
    var uploadTarget by rememberSaveable { mutableStateOf<Pair<Int?, String>?>(null) }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val target = uploadTarget
        if (uri != null && target != null) {
            val file = copyUriToTempFile(context, uri)
            onSelectAttachment(target.first, target.second, file.absolutePath)
        }
        uploadTarget = null
    }
    val pickFile: (Int?, String) -> Unit = { promptNumber, subPromptId ->
        uploadTarget = promptNumber to subPromptId
        filePicker.launch("*/*")
    }

    // Submitting first asks the view model to validate; once it reports every mandatory prompt
    // answered, the answers are submitted and the flag is cleared again.
    LaunchedEffect(isMandatoryQuestionAnswered) {
        if (isMandatoryQuestionAnswered) {
            onSubmitAnswers()
            validateMandatoryResponse(false)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(text = title) },
            navigationIcon = {
                IconButton(onClick = onClickClose) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "close")
                }
            }
        )
        if (isAttachmentUploading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        if (!isLoading && assignmentPrompts.isNotEmpty()) {
            // The prompt numbers: a tap selects that prompt and brings its card into view (the
            // header is the list's first item).
            LazyRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                LazyRowContent(assignmentPrompts, selectedPrompt) { index ->
                    selectedPrompt = index
                    onChangePromptNavigation(assignmentPrompts[index])
                    scope.launch { listState.animateScrollToItem(index + 1) }
                }.buildLazyRow(this)
            }
        }
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) @DontMemoize {
            item {
                AssignmentHeader(
                    subjectName = subjectName,
                    teacherName = teacherName,
                    categoryTitle = assignmentCategoryTitle,
                    code = assignmentCode,
                    room = room,
                    weight = assignmentWeight,
                    topic = assignmentTopic,
                    type = assignmentType,
                    promptCount = assignmentPrompts.size,
                    scoreUnitType = scoreUnitType,
                    instructions = assignmentInstructionsUiModel,
                    rubricsDetails = rubricsDetails,
                    teacherCommentsCount = teacherCommentsCount,
                    onViewRubrics = { navigateToRubrics(null) },
                    onViewComments = navigateToTeacherComments,
                    onOpenLink = onOpenLink
                )
            }
            if (assignmentSetType == ItemType.TYPE_ASSIGNMENT) {
                item {
                    WithoutPromptAnswer(
                        item = assignmentWithoutPrompt,
                        isEditable = isEditable,
                        onAnswerChange = onWriteAnswerForAssignmentWithoutPrompt,
                        onAddAttachment = { pickFile(null, "") },
                        onOpenAttachment = downloadUserAttachments,
                        onDownloadAttachment = onDownloadLocalAttachment,
                        onRemoveAttachment = { attachmentIndex ->
                            onRemoveAttachment(0, 0, "", 0, attachmentIndex)
                        }
                    )
                }
            } else {
                itemsIndexed(assignmentPrompts) { index, prompt ->
                    PromptCard(
                        prompt = prompt,
                        topIndex = index,
                        isEditable = isEditable,
                        promptInstructions = promptInstructions,
                        onSelectPrompt = onChangePromptNavigation,
                        onViewRubrics = navigateToRubrics,
                        onPickFile = pickFile,
                        onOpenAttachment = downloadUserAttachments,
                        onDownloadAttachment = onDownloadLocalAttachment,
                        onRemoveAttachment = onRemoveAttachment,
                        onWriteAnswer = onWriteAssignmentPromptAnswer,
                        onWriteBlank = onWriteAnswerForSubPrompt,
                        onSelectBlankOption = onSelectMultipleOrSingleOption,
                        onOpenLink = onOpenLink
                    )
                }
            }
        }
        if (isEditable && !isLoading) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedButton(onClick = onSaveAnswers, modifier = Modifier.weight(1f)) {
                    Text(text = "Save")
                }
                Button(onClick = { validateMandatoryResponse(true) }, modifier = Modifier.weight(1f)) {
                    Text(text = "Submit")
                }
            }
        }
    }
}

@Composable
private fun AssignmentHeader(
    subjectName: String,
    teacherName: String,
    categoryTitle: String,
    code: String,
    room: String,
    weight: String,
    topic: String,
    type: String,
    promptCount: Int,
    scoreUnitType: ScoreUnitType,
    instructions: AssignmentInstructionsUiModel?,
    rubricsDetails: RubricsUiModel?,
    teacherCommentsCount: Int,
    onViewRubrics: () -> Unit,
    onViewComments: () -> Unit,
    onOpenLink: (String) -> Unit
) {
    Column(modifier = Modifier.padding(vertical = 12.dp)) {
        listOf(code, teacherName, categoryTitle, subjectName, room)
            .filter { it.isNotEmpty() }
            .forEach { Text(text = it) }
        if (weight.isNotEmpty()) {
            val unit = if (scoreUnitType == ScoreUnitType.MARK) type else scoreUnitType.name
            Text(text = if (topic.isNotEmpty()) "$topic / $weight $unit" else "$weight $unit")
        }
        if (promptCount > 0) Text(text = "Prompts: $promptCount")
        instructions?.let { model ->
            model.description?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it.toString(), modifier = Modifier.padding(top = 8.dp))
            }
            model.instructionsLabel?.let { Text(text = "Learning outcomes: $it") }
            model.attachments.forEach { attachment ->
                Text(
                    text = attachment.name.orEmpty(),
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.clickable { onOpenLink(attachment.signedUrl ?: attachment.url.orEmpty()) }
                )
            }
        }
        Row {
            if (rubricsDetails != null) {
                TextButton(onClick = onViewRubrics) {
                    Text(text = "Rubrics: ${rubricsDetails.rubricsName.orEmpty()} ${rubricsDetails.scoredPoint.orEmpty()}/${rubricsDetails.totalPoint.orEmpty()}")
                }
            }
            TextButton(onClick = onViewComments) {
                Text(text = "Remarks ($teacherCommentsCount)")
            }
        }
        Divider()
    }
}

@Composable
@NonSkippableComposable
private fun WithoutPromptAnswer(
    item: AssignmentWithoutPromptUiModel?,
    isEditable: Boolean,
    onAnswerChange: (String) -> Unit,
    onAddAttachment: () -> Unit,
    onOpenAttachment: (String?) -> Unit,
    onDownloadAttachment: (AttachmentUiModel) -> Unit,
    onRemoveAttachment: (Int) -> Unit
) {
    var answer by remember(item?.answer) { mutableStateOf(item?.answer.orEmpty()) }
    Column(modifier = Modifier.padding(vertical = 12.dp)) {
        if (item != null && item.assignmentMark.isNotEmpty() && !isEditable) {
            Text(text = "Score: ${item.assignmentMark} / ${item.totalMark}")
        }
        OutlinedTextField(
            value = answer,
            onValueChange = {
                answer = it
                onAnswerChange(it)
            },
            enabled = isEditable,
            label = { Text(text = "Answer") },
            modifier = Modifier.fillMaxWidth()
        )
        AttachmentList(
            attachments = item?.attachments.orEmpty(),
            isEditable = isEditable,
            onOpen = onOpenAttachment,
            onDownload = onDownloadAttachment,
            onRemove = onRemoveAttachment
        )
        if (isEditable) {
            TextButton(onClick = onAddAttachment) { Text(text = "Add attachment") }
        }
    }
}

@Composable
@NonSkippableComposable
private fun PromptCard(
    prompt: PromptUiModel,
    topIndex: Int,
    isEditable: Boolean,
    promptInstructions: PromptInstructionsUiModel?,
    onSelectPrompt: (PromptUiModel?) -> Unit,
    onViewRubrics: (PromptUiModel?) -> Unit,
    onPickFile: (Int?, String) -> Unit,
    onOpenAttachment: (String?) -> Unit,
    onDownloadAttachment: (AttachmentUiModel) -> Unit,
    onRemoveAttachment: (Int, Int, String, Int, Int) -> Unit,
    onWriteAnswer: (Int, Int, String, Int, String?, String?, Boolean?, PromptType) -> Unit,
    onWriteBlank: (Int, Int, String, Int, Int, String) -> Unit,
    onSelectBlankOption: (Int, Int, String, Int, Int, Int, String) -> Unit,
    onOpenLink: (String) -> Unit,
    isSubPrompt: Boolean = false
) {
    val promptId = prompt.promptId.orEmpty()
    Column(modifier = Modifier.padding(start = if (isSubPrompt) 12.dp else 0.dp, top = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "${prompt.questionNo ?: ""}. ${prompt.questionName.orEmpty()}" +
                        if (prompt.isMandatoryQuestion) " *" else "",
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Text(text = "${prompt.scoredMark.orEmpty()}/${prompt.totalMark.orEmpty()}")
        }
        Row {
            if (prompt.isShowPromptInstructions) {
                TextButton(onClick = { onSelectPrompt(prompt) }) { Text(text = "Instructions") }
            }
            if (!prompt.rubricsId.isNullOrEmpty()) {
                TextButton(onClick = { onViewRubrics(prompt) }) { Text(text = "Rubrics") }
            }
        }
        // The instructions of the prompt last selected are shown under that prompt.
        if (promptInstructions != null && prompt.promptInstructions == promptInstructions && prompt.isShowPromptInstructions) {
            Text(text = promptInstructions.promptInstructions.toString())
            if (promptInstructions.promptHints.isNotEmpty()) {
                Text(text = "Hint: ${promptInstructions.promptHints}")
            }
            (promptInstructions.instructionsAttachment + promptInstructions.hintAttachment).forEach { attachment ->
                Text(
                    text = attachment.name.orEmpty(),
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.clickable { onOpenLink(attachment.signedUrl ?: attachment.url.orEmpty()) }
                )
            }
        }
        if (prompt.subPrompts.isNotEmpty()) {
            prompt.subPrompts.forEach { subPrompt ->
                PromptCard(
                    prompt = subPrompt,
                    topIndex = topIndex,
                    isEditable = isEditable,
                    promptInstructions = promptInstructions,
                    onSelectPrompt = onSelectPrompt,
                    onViewRubrics = onViewRubrics,
                    onPickFile = onPickFile,
                    onOpenAttachment = onOpenAttachment,
                    onDownloadAttachment = onDownloadAttachment,
                    onRemoveAttachment = onRemoveAttachment,
                    onWriteAnswer = onWriteAnswer,
                    onWriteBlank = onWriteBlank,
                    onSelectBlankOption = onSelectBlankOption,
                    onOpenLink = onOpenLink,
                    isSubPrompt = true
                )
            }
        } else PromptAnswerArea(prompt, topIndex, isSubPrompt, isEditable, onSelectPrompt, onPickFile, onOpenAttachment, onDownloadAttachment, onRemoveAttachment, onWriteAnswer, onWriteBlank, onSelectBlankOption)
    }
}

/**
 * The answer area of a prompt without sub-prompts, by prompt type, with its attachments.
 */
@Composable
@NonSkippableComposable
private fun PromptAnswerArea(
    prompt: PromptUiModel,
    topIndex: Int,
    isSubPrompt: Boolean,
    isEditable: Boolean,
    onSelectPrompt: (PromptUiModel?) -> Unit,
    onPickFile: (Int?, String) -> Unit,
    onOpenAttachment: (String?) -> Unit,
    onDownloadAttachment: (AttachmentUiModel) -> Unit,
    onRemoveAttachment: (Int, Int, String, Int, Int) -> Unit,
    onWriteAnswer: (Int, Int, String, Int, String?, String?, Boolean?, PromptType) -> Unit,
    onWriteBlank: (Int, Int, String, Int, Int, String) -> Unit,
    onSelectBlankOption: (Int, Int, String, Int, Int, Int, String) -> Unit
) {
    val promptId = prompt.promptId.orEmpty()
    Column {
        when (prompt.promptType) {
            PromptType.RADIO_OPTIONS, PromptType.TRUE_OR_FALSE -> prompt.options.forEach { option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = option.isOptionSelected == true,
                        enabled = isEditable,
                        onClick = {
                            onWriteAnswer(topIndex, topIndex, promptId, topIndex, option.optionId, null, true, prompt.promptType)
                        }
                    )
                    Text(text = option.optionName.orEmpty())
                }
            }

            PromptType.CHECKBOX_OPTIONS -> prompt.options.forEach { option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = option.isOptionSelected == true,
                        enabled = isEditable,
                        onCheckedChange = { checked ->
                            onWriteAnswer(topIndex, topIndex, promptId, topIndex, option.optionId, null, checked, prompt.promptType)
                        }
                    )
                    Text(text = option.optionName.orEmpty())
                }
            }

            PromptType.SHORT_DESCRIPTION, PromptType.LONG_DESCRIPTION -> {
                var answer by remember(promptId) { mutableStateOf(prompt.promptAnswer.orEmpty()) }
                OutlinedTextField(
                    value = answer,
                    onValueChange = {
                        // Typing stops at the character limit when the prompt has one.
                        if (prompt.maxCharLength <= 0 || it.length <= prompt.maxCharLength) {
                            answer = it
                            onWriteAnswer(topIndex, topIndex, promptId, topIndex, null, it, null, prompt.promptType)
                        }
                    },
                    enabled = isEditable,
                    singleLine = prompt.promptType == PromptType.SHORT_DESCRIPTION,
                    modifier = Modifier.fillMaxWidth()
                )
                if (prompt.maxCharLength > 0) {
                    Text(text = "${answer.length}/${prompt.maxCharLength}")
                }
            }

            PromptType.FILL_THE_BLANK -> {
                Text(text = prompt.fillTheBlankList.joinToString(" ") { if (it.value == " ") "____" else it.value })
                val blankCount = prompt.fillTheBlankList.count { it.value == " " }
                repeat(maxOf(blankCount, prompt.fillTheBlankAnswer.size)) { blankIndex ->
                    var blank by remember(promptId, blankIndex) {
                        mutableStateOf(prompt.fillTheBlankAnswer.getOrNull(blankIndex).orEmpty().trim())
                    }
                    OutlinedTextField(
                        value = blank,
                        onValueChange = {
                            blank = it
                            onWriteBlank(topIndex, topIndex, promptId, topIndex, blankIndex, it)
                        },
                        enabled = isEditable,
                        singleLine = true,
                        label = { Text(text = "Blank ${blankIndex + 1}") },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            PromptType.FILL_THE_OPTION -> {
                Text(text = prompt.fillTheBlankList.joinToString(" ") { if (it.value == " ") "____" else it.value })
                prompt.fillTheBlankOptions.forEachIndexed { blankIndex, options ->
                    Text(text = "Blank ${blankIndex + 1}")
                    options.forEach { option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(
                                selected = option.isOptionSelected == true,
                                enabled = isEditable,
                                onClick = {
                                    onSelectBlankOption(
                                        topIndex, topIndex, promptId, topIndex,
                                        prompt.questionNo ?: 0, blankIndex, option.optionId.orEmpty()
                                    )
                                }
                            )
                            Text(text = option.optionName.orEmpty())
                        }
                    }
                }
            }

            PromptType.DRAGGABLE_OPTIONS -> {
                prompt.options.forEachIndexed { index, left ->
                    Row {
                        Text(text = left.optionName ?: left.optionId.orEmpty(), modifier = Modifier.weight(1f))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = prompt.matchOptions.getOrNull(index)?.optionName.orEmpty(), modifier = Modifier.weight(1f))
                    }
                }
                if (isEditable) {
                    TextButton(onClick = {
                        onWriteAnswer(topIndex, topIndex, promptId, topIndex, null, null, null, prompt.promptType)
                    }) { Text(text = "Confirm matches") }
                }
            }
        }
        AttachmentList(
            attachments = prompt.attachmentItem,
            isEditable = isEditable,
            onOpen = onOpenAttachment,
            onDownload = onDownloadAttachment,
            onRemove = { attachmentIndex ->
                onRemoveAttachment(topIndex, topIndex, promptId, topIndex, attachmentIndex)
            }
        )
        if (isEditable) {
            TextButton(onClick = {
                // A sub-prompt is selected first, so the upload is attached to it.
                if (isSubPrompt) onSelectPrompt(prompt)
                onPickFile(prompt.questionNo, if (isSubPrompt) promptId else "")
            }) { Text(text = "Add attachment") }
        }
        Divider(modifier = Modifier.padding(top = 8.dp))
    }
}

@Composable
@NonSkippableComposable
private fun AttachmentList(
    attachments: List<AttachmentUiModel>,
    isEditable: Boolean,
    onOpen: (String?) -> Unit,
    onDownload: (AttachmentUiModel) -> Unit,
    onRemove: (Int) -> Unit
) {
    attachments.forEachIndexed { index, attachment ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = attachment.name.orEmpty(),
                color = MaterialTheme.colors.primary,
                modifier = Modifier
                    .weight(1f)
                    .clickable { onOpen(attachment.url) }
            )
            TextButton(onClick = { onDownload(attachment) }) { Text(text = "Download") }
            if (isEditable) {
                TextButton(onClick = { onRemove(index) }) { Text(text = "Remove") }
            }
        }
    }
}
