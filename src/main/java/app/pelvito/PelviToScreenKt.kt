/*
 * Builds the assignment screen as a Scaffold (top bar, bottom bar, floating button and content)
 * wrapped in a modal bottom sheet whose body switches between upload options, assignment
 * instructions and prompt instructions. The content opens the sheet through two callbacks: one
 * picks which instructions to show, and the other stores the target prompt and attempt before
 * showing the upload options. When the user picks a photo or document, the result callback reads
 * those stored ids and passes the file on to onUploadAttachment. The submit dialog flag, the API
 * status, the question indices and hasPrompt are held here and handed down with change lambdas, so
 * the bottom bar and the content share them. A recursive helper at the end checks a prompt tree
 * for a mandatory prompt that has no sub-prompts.
 */
package app.pelvito

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.data.model.ItemType
import app.pelvito.components.AssignmentDocumentUploadBottomSheet
import app.pelvito.components.AssignmentFloatingButton
import app.pelvito.components.PelviToBottomBar
import app.pelvito.components.PelviToContent
import app.pelvito.components.PelviToTopBar
import app.pelvito.components.assignmentInstructionsCard
import app.pelvito.components.promptInstructionCard
import app.pelvito.model.AssignmentContentTypes
import app.pelvito.model.AssignmentLevelRubrics
import app.pelvito.model.AssignmentStatus
import pelvito.AssignmentStatusType
import pelvito.AssignmentWithoutPromptUiModel
import pelvito.AttachmentUiModel
import app.pelvito.model.CategoryItem
import pelvito.InstructionAttachmentUiModel
import app.pelvito.model.NoOpAction2
import app.pelvito.model.Prompt
import pelvito.PromptInstructionsUiModel
import app.pelvito.model.ScoreUnitType
import pelvito.SubPromptType
import app.ui.util.FileUtils
import app.ui.util.PathResolver
import app.ui.util.TextFormatter
import app.util.NumberUtils
import kotlinx.coroutines.launch

/**
 * Holds only UI state for the sheet, the pickers and navigation between questions. All data and
 * every action arrive as parameters and are forwarded to PelviToContent, the bars or the sheet
 * bodies, so the caller owns loading, saving and submitting.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PelviToScreen(
  isLoading: Boolean,
  scoreUnitType: ScoreUnitType,
  isSubmitted: Boolean,
  assignmentTitle: String,
  courseName: String,
  courseVersion: String,
  subjectName: String,
  category: String,
  questions: List<Prompt>,
  assignmentTypeItem: CategoryItem?,
  totalMarks: String,
  scoredMarks: String,
  gradeAs: String,
  totalPrompts: String,
  assignmentStatusType: AssignmentStatusType,
  assignmentType: ItemType,
  assignmentRubrics: AssignmentLevelRubrics?,
  maxAttachments: Int,
  onBackPressed: () -> Unit,
  onViewRubricsClicked: (Prompt) -> Unit,
  onViewCommands: () -> Unit,
  onUploadAttachment: (promptId: Int, attemptId: String, filePath: String) -> Unit,
  onViewAttachment: (String) -> Unit,
  onRemoveAttachment: (attachEntityId: Int, wrkBookId: Int, id: String, promptId: Int, attemptId: Int) -> Unit,
  onSubmitAssignment: () -> Unit,
  onCancelAssignment: () -> Unit,
  onWithoutPromptAnswerEnter: (answer: String) -> Unit,
  onWithPromptAnswerEnter: (parentId: Int, promptId: Int, answer: String, attemptId: Int, type: String, sectionName: String, canFocus:Boolean,  onCallback: NoOpAction2) -> Unit,
  assignmentRemarks: AssignmentWithoutPromptUiModel?,
  onFillTheBlankAnswerEnter: (parentId: Int, promptId: Int, answer: String, attemptId: Int, blankAnswerIndex: Int, blankAnswerId: String) -> Unit,
  onFillTheOptionSelected: (parentId: Int, promptId: Int, answer: String, attemptId: Int, blankAnswerIndex: Int, optionIndex: Int, blankAnswerId: String) -> Unit,
  onSubPromptSelected: (subPrompt: Prompt) -> Unit,
  promptInstructions: PromptInstructionsUiModel?,
  onPlayVideo: (videoUrl: String) -> Unit,
  assignmentRubricsType: String,
  canSubmit: Boolean,
  onValidateMandatoryQuestions: (Boolean) -> Unit,
  onDownloadDocument: (attachment: AttachmentUiModel) -> Unit
) {
  // Passed to the Scaffold so the same state survives recomposition.
  val scaffoldState = rememberScaffoldState()
  /** -------- Bottom Sheet State State -------- */
  val bottomSheetState = rememberModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    skipHalfExpanded = true
  )
  // Controls whether the submit dialog is visible. The bottom bar and the content both receive it
  // and can change it, so either can open or close the same dialog.
  var isExpanded by remember { mutableStateOf(false) }
  // Starts at SUCCESS. Only the content changes it, through onApiStatusChange, and the bottom bar
  // reads the same value.
  var showApiStatus by remember { mutableStateOf(AssignmentStatus.SUCCESS) }
  /** -------- Scope for showing and hiding the bottom sheet -------- */
  val scope = rememberCoroutineScope()
  /** -------- Content shown in the bottom sheet -------- */
  var contentType: AssignmentContentTypes by remember {
    // This is the body composed while the sheet is still hidden. It is replaced before each show()
    // by onShowInstructions or onAddAttachment.
    mutableStateOf(AssignmentContentTypes.ASSIGNMENT_INSTRUCTIONS)
  }
  /** -------- Context for file picker -------- */
  val context = LocalContext.current
  // Prompt and attempt the next picked file is uploaded for
  var uploadPromptId by remember { mutableStateOf(0) }
  // Both stay at 0 and "" until onAddAttachment sets them. The pickers read whatever values were
  // stored last, so they must be set before a picker is launched.
  var uploadAttemptId by remember { mutableStateOf("") }
  /** -------- Assignment Switch Between different question by >> index -------- */
  var questionIndexVal: Int by remember { mutableStateOf(0) }
  // Passed to the content as subPromptIndex. questionIndexVal is the value passed as questionIndex
  // and used to look up the prompt instructions.
  var questionIndex by remember { mutableStateOf(0) }
  // Starts true and changes only through the content's onHasPromptChange.
  var hasPrompt by remember { mutableStateOf(true) }

  /** -------- Image Picker -------- */
  val photoPicker = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent())
  { uri ->
    uri?.let {
      // The picked content is first copied to a temporary file so that its size can be measured
      // and it has a real path on disk.
      val file = FileUtils.copyUriToTempFile(context, it)
      // Only the photo path goes through PathResolver. The document picker passes
      // file.absolutePath as it is.
      val fullFilePath = PathResolver().resolve(file.absolutePath, context)
      val size = FileUtils.getSizeInMb(file)
      // Photos are capped at 5 MB. A 5.0 MB file is uploaded, but a 5.2 MB file makes no callback
      // and shows no message from this code.
      if (size <= 5.0) {
        onUploadAttachment(uploadPromptId, uploadAttemptId, fullFilePath)
      }
    }
  }

  /** -------- Document picker -------- */
  val documentPicker = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult())
  { result: ActivityResult ->
    if (result.resultCode == Activity.RESULT_OK) {
      // The returned intent or its data URI can be null, and in that case nothing is uploaded.
      val uri = result.data?.data
      uri?.let { it ->
        val file = FileUtils.copyUriToTempFile(context, it)
        val size = FileUtils.getSizeInMb(file)
        // Documents are allowed up to 50 MB, ten times the photo limit, and are measured on the
        // temporary copy.
        if (size <= 50.0) {
          onUploadAttachment(uploadPromptId, uploadAttemptId, file.absolutePath)
        }
      }
    }
  }
  /** -------- Bottom sheet with upload options or instructions -------- */
  ModalBottomSheetLayout(
    sheetContent = {
      when (contentType) {
        // Each picker action hides the sheet and then launches the picker. The hide runs in the
        // coroutine scope, so the picker launch does not wait for the animation to finish.
        AssignmentContentTypes.DOCUMENT_UPLOAD -> {
          // onUpload only dismisses the sheet. The upload itself starts only from the picker
          // result callbacks.
          AssignmentDocumentUploadBottomSheet(
            onUpload = { /** dismiss sheet **/
              scope.launch { bottomSheetState.hide() }
            },
            onPickDocument = {
              scope.launch { bottomSheetState.hide() }
              documentPicker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
            },
            onPickPhoto = {
              scope.launch { bottomSheetState.hide() }
              photoPicker.launch("image/*")
            }
          )
        }

        // The heading is formatted from a string resource using the remarks title and course. If
        // assignmentRemarks is null, each value falls back to TextFormatter's default text.
        AssignmentContentTypes.ASSIGNMENT_INSTRUCTIONS -> {
          val instructions = stringResource(
            R.string.assignment_instructions,
            TextFormatter.orDefaultText(assignmentRemarks?.title),
            TextFormatter.orDefaultText(assignmentRemarks?.course)
          )
          val marks = TextFormatter.toRoundedIntString(assignmentRemarks?.marks)
          // Title and subject prefer the remarks values and fall back to the screen parameters
          // before capitalising.
          val assignment = TextFormatter.toCapitalized(assignmentRemarks?.assignmentTitle ?: assignmentTitle)
          val subject = TextFormatter.toCapitalized(assignmentRemarks?.subjectName ?: subjectName)
          // This is null when there are no remarks or the remarks value is null. In that case the
          // card receives null rather than a default text.
          val stars = assignmentRemarks?.remarks?.toString()
          assignmentInstructionsCard(
            instructions,
            TextFormatter.orDefaultText(assignmentRemarks?.name),
            marks,
            TextFormatter.orDefaultText(assignmentRemarks?.startDate),
            assignment,
            subject,
            NumberUtils.orZero(assignmentRemarks?.promptCount).toString(),
            TextFormatter.orDefaultText(assignmentRemarks?.dueDate),
            { scope.launch { bottomSheetState.hide() } },
            stars,
            assignmentRemarks?.attachments ?: emptyList(),
            { onViewAttachment(it) },
            assignmentRemarks?.duration ?: "---",
            category,
            totalMarks,
            gradeAs
          )
        }

        // Uses the explicit promptInstructions when they are given. Otherwise it reads the
        // instructions of the question currently selected through questionIndexVal.
        AssignmentContentTypes.PROMPT_INSTRUCTIONS -> {
          val title: String
          val description: String
          val hint: String
          val attachments: List<InstructionAttachmentUiModel>
          val documents: List<InstructionAttachmentUiModel>
          val mediaUrl: String?
          if (promptInstructions != null) {
            title = TextFormatter.orDefaultText(promptInstructions.title)
            description = promptInstructions.description.toString()
            hint = promptInstructions.hint.toString()
            attachments = promptInstructions.attachments
            documents = promptInstructions.documents
            mediaUrl = promptInstructions.mediaUrl
          } else {
            // This branch needs questions to hold an entry at questionIndexVal. Missing
            // instruction lists become empty lists, and a missing mediaUrl stays null until the
            // default text is applied below.
            title = TextFormatter.orDefaultText(questions[questionIndexVal].name)
            description = questions[questionIndexVal].instructions?.description.toString()
            hint = questions[questionIndexVal].instructions?.hint.toString()
            attachments = questions[questionIndexVal].instructions?.attachments ?: emptyList()
            documents = questions[questionIndexVal].instructions?.documents ?: emptyList()
            mediaUrl = questions[questionIndexVal].instructions?.mediaUrl
          }
          // The close action hides the sheet, and attachment taps go straight to onViewAttachment.
          promptInstructionCard(
            title,
            description,
            hint,
            attachments,
            documents,
            { scope.launch { bottomSheetState.hide() } },
            onViewAttachment,
            TextFormatter.orDefaultText(mediaUrl)
          )
        }

        else -> {
        }
      }
    },
    sheetState = bottomSheetState,
    sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    sheetElevation = 4.dp
  ) {
    // Enabled only while the sheet is visible, so a back press first closes the sheet. Once the
    // sheet is hidden, this handler steps aside.
    BackHandler(enabled = bottomSheetState.isVisible) {
      scope.launch { bottomSheetState.hide() }
    }
    // The content's onAddAttachment stores the prompt and attempt ids before it sets
    // DOCUMENT_UPLOAD and shows the sheet, which is the order the picker callbacks depend on.
    // onShowInstructions only swaps the sheet body and shows it.
    Scaffold(
      scaffoldState = scaffoldState,
      topBar = {
        PelviToTopBar(
          assignmentTitle = assignmentTitle,
          courseName = courseName,
          courseVersion = courseVersion,
          subjectName = subjectName,
          category = category,
          totalMarks = totalMarks,
          isLoading = isLoading,
          gradeAs = gradeAs,
          onBackPressed = onBackPressed
        )
      },
      bottomBar = {
        PelviToBottomBar(
          assignmentStatusType = assignmentStatusType,
          isLoading = isLoading,
          apiStatus = showApiStatus,
          showSubmitDialog = isExpanded,
          onShowSubmitDialogChange = { isExpanded = it },
          onValidateMandatoryQuestions = onValidateMandatoryQuestions,
          onCancelAssignment = onCancelAssignment
        )
      },
      floatingActionButton = {
        AssignmentFloatingButton(
          assignmentType = assignmentType,
          maxAttachments = maxAttachments,
          onClick = onViewCommands
        )
      },
      backgroundColor = colorResource(id = R.color.screen_background)
    ) { paddingValues ->
      PelviToContent(
        paddingValues = paddingValues,
        isLoading = isLoading,
        isSubmitted = isSubmitted,
        canSubmit = canSubmit,
        apiStatus = showApiStatus,
        onApiStatusChange = { showApiStatus = it },
        showSubmitDialog = isExpanded,
        onShowSubmitDialogChange = { isExpanded = it },
        assignmentTitle = assignmentTitle,
        assignmentStatusType = assignmentStatusType,
        assignmentType = assignmentType,
        scoreUnitType = scoreUnitType,
        totalMarks = totalMarks,
        scoredMarks = scoredMarks,
        gradeAs = gradeAs,
        totalPrompts = totalPrompts,
        questions = questions,
        questionIndex = questionIndexVal,
        onQuestionIndexChange = { questionIndexVal = it },
        subPromptIndex = questionIndex,
        onSubPromptIndexChange = { questionIndex = it },
        hasPrompt = hasPrompt,
        onHasPromptChange = { hasPrompt = it },
        assignmentTypeItem = assignmentTypeItem,
        assignmentRubrics = assignmentRubrics,
        assignmentRubricsType = assignmentRubricsType,
        onBackPressed = onBackPressed,
        onSubmitAssignment = onSubmitAssignment,
        onValidateMandatoryQuestions = onValidateMandatoryQuestions,
        onViewRubricsClicked = onViewRubricsClicked,
        onViewCommands = onViewCommands,
        onViewAttachment = onViewAttachment,
        onRemoveAttachment = onRemoveAttachment,
        onWithoutPromptAnswerEnter = onWithoutPromptAnswerEnter,
        onWithPromptAnswerEnter = onWithPromptAnswerEnter,
        onFillTheBlankAnswerEnter = onFillTheBlankAnswerEnter,
        onFillTheOptionSelected = onFillTheOptionSelected,
        onSubPromptSelected = onSubPromptSelected,
        onPlayVideo = onPlayVideo,
        onDownloadDocument = onDownloadDocument,
        onShowInstructions = { type ->
          contentType = type
          scope.launch { bottomSheetState.show() }
        },
        onAddAttachment = { promptId, attemptId ->
          uploadPromptId = promptId
          uploadAttemptId = attemptId
          contentType = AssignmentContentTypes.DOCUMENT_UPLOAD
          scope.launch { bottomSheetState.show() }
        }
      )
    }
  }
}

/**
 * Searches depth-first through a prompt and all its nested sub-prompts. It returns true as soon as
 * it finds one whose type is WITHOUT_SUB_PROMPT and that is marked mandatory.
 */
fun containsWithoutSubPrompt(data: Prompt): Boolean {
  // Both conditions must hold on the same node. A mandatory prompt of another type does not count,
  // even though its children are still searched.
  if (data.type == SubPromptType.WITHOUT_SUB_PROMPT && data.isMandatoryQuestion) {
    return true
  }
  // Null entries in subPrompts are skipped. An empty list ends the search at this node.
  for (subPrompt in data.subPrompts) {
    if (subPrompt != null && containsWithoutSubPrompt(subPrompt))
      return true
  }
  // Reached only when neither this prompt nor any descendant matched. For example, a parent with
  // two optional WITHOUT_SUB_PROMPT children returns false, but if one child is mandatory the
  // result is true.
  return false
}
