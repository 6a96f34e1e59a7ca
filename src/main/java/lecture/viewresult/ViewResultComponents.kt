/*
 * Builds the Jetpack Compose pieces of a quiz result screen: a header bar, an overall score
 * summary, one card per question, a feedback panel and a loading dialog. IndividualQuestionCard
 * picks how to draw the answer area from QuestionType. MCQ and SCQ/TF options go to
 * MCQOptionResultView and SCQOptionResultView, match pairs go through MatchQuestionResultView into
 * MatchAnswerView, and any other type shows answerText in a bordered box. Every composable here
 * holds no state of its own. The checkbox and radio controls only show the flags they are given,
 * and user actions leave only through callbacks: an attachment URL string, the question's feedback
 * list, back, or Done.
 */
package lecture.viewresult

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.data.model.FeedbackType
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.FontRes
import app.ids2.ResourceIds
import app.quiz.model.AttachmentUiModel
import app.quiz.model.MatchQuestionUiModel
import app.quiz.model.OptionUiModel
import app.quiz.model.QuestionType
import app.ui.booleanOrDefault
import app.ui.util.normalizeText
import result.ui.FeedbackModel

/**
 * The header is capped at 100dp tall. Callers pass every string already formatted, and
 * noOfQuestions is placed into the subtitle unchanged, so "12" and "Biology" render as "12
 * Questions . Biology".
 */
@Composable
fun ActivityViewResultTopBar(
    onBackIconPressed: () -> Unit,
    activityName: String,
    noOfQuestions: String,
    courseName: String
) {
    // Box draws its children in order, so the Image placed first sits behind the Column holding
    // the app bar and subtitle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 100.dp)
    ) {
        // The gradient is a background modifier on the Image, so it is drawn before the picture.
        // It shows only where the painted image leaves gaps. ContentScale.Crop fills the capped
        // box at the image's own aspect ratio and trims whatever overflows.
        Image(
            painter = painterResource(id = DrawableRes.lectureHeader),
            contentDescription = "lecture image",
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = ColorRes.topBarGradientStart),
                            colorResource(id = ColorRes.topBarGradientEnd)
                        )
                    )
                ),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // A transparent background and zero elevation let the header image show through the
            // bar with no shadow. The title is moved 20dp left and 8dp down, and the back button
            // 8dp down. The title is kept to one ellipsized line so a long activity name cannot
            // wrap past the 100dp cap.
            TopAppBar(
                title = {
                    Text(
                        text = activityName,
                        modifier = Modifier.offset(x = (-20).dp, y = 8.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onBackIconPressed()
                        },
                        modifier = Modifier.offset(y = 8.dp)
                    ) {
                        // A null contentDescription gives the icon no spoken label of its own. The
                        // enclosing IconButton forwards taps to onBackIconPressed.
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
            // The 50dp start padding indents the subtitle past the navigation icon area so it sits
            // under the title rather than under the back arrow.
            Row(
                modifier = Modifier.padding(start = 50.dp, top = 4.dp)
            ) {
                // The count and course name are joined with a literal " . " separator rather than
                // a string resource.
                Text(
                    text = "$noOfQuestions Questions . $courseName",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
            }
        }
    }
}

/**
 * The card has only its top corners rounded. At most one feedback block is shown. GENERAL feedback
 * with non-empty text wins; otherwise the CORRECT_ANSWER or INCORRECT_ANSWER entry matching
 * isCorrect is used. A null or empty list leaves only the header row and the Done button. The list
 * type accepts null elements, and the lookups skip over them through safe calls.
 */
@Composable
fun FeedbackComponent(feedbackList: List<FeedbackModel?>?, isCorrect: Boolean, onDoneClicked: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = DrawableRes.icFeedback),
                    contentDescription = "feedback",
                    tint = colorResource(id = ColorRes.feedbackAccent)
                )
                Text(
                    text = stringResource(id = ResourceIds.feedback),
                    modifier = Modifier.padding(start = 8.dp, bottom = 4.dp),
                    color = colorResource(id = ColorRes.feedbackAccent),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // isNullOrEmpty smart-casts feedbackList to non-null inside this block, so find can be
            // called on it directly.
            if (!feedbackList.isNullOrEmpty()) {
                // find returns the first match. If the first GENERAL entry has empty text, the
                // code falls through to answer feedback even when a later GENERAL entry has text.
                val generalFeedback = feedbackList.find { it?.feedbackType == FeedbackType.GENERAL }
                if (generalFeedback != null && generalFeedback.feedbackText.isNotEmpty()) {
                    FeedbackDetails(
                        stringResource(id = ResourceIds.generalFeedback),
                        generalFeedback.feedbackText.normalizeText()
                    )
                } else {
                    // Worked example: isCorrect is false and the list holds [GENERAL "",
                    // INCORRECT_ANSWER "Check units"]. The general entry is skipped for empty
                    // text, the INCORRECT_ANSWER entry is found, and the block shows the
                    // incorrectAnswerFeedback title above "Check units".
                    val answerFeedback = if (isCorrect) {
                        feedbackList.find { it?.feedbackType == FeedbackType.CORRECT_ANSWER }
                    } else {
                        feedbackList.find { it?.feedbackType == FeedbackType.INCORRECT_ANSWER }
                    }
                    val answerFeedbackText = answerFeedback?.feedbackText
                    // When the matching type is missing or its text is null or empty, nothing is
                    // drawn here. There is no fallback to the other answer type.
                    if (!answerFeedbackText.isNullOrEmpty()) {
                        val title = if (isCorrect) stringResource(id = ResourceIds.correctAnswerFeedback) else stringResource(id = ResourceIds.incorrectAnswerFeedback)
                        FeedbackDetails(title, answerFeedbackText.normalizeText())
                    }
                }
            }
            // Arrangement.End pushes the Done button to the right edge, 8dp in from the card's
            // inner padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Button(
                    onClick = {
                        onDoneClicked()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = ColorRes.doneButton),
                        contentColor = Color.White
                    )
                ) {
                    // The button label is a literal string, while the header uses a string
                    // resource.
                    Text(text = "Done")
                }
            }
        }
    }
}

/**
 * Emits the title, body and spacer straight into the caller's layout with no wrapping container.
 * It therefore relies on being called inside a Column, as FeedbackComponent does, for the three to
 * stack vertically.
 */
@Composable
fun FeedbackDetails(feedbackTitle: String, feedbackText: String) {
    Text(
        text = feedbackTitle,
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(ColorRes.secondaryText),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
    Text(
        text = feedbackText,
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(ColorRes.feedbackBody),
        fontSize = 14.sp
    )
    // A Spacer has no size of its own, so padding of 8dp on every side makes it 16dp by 16dp. This
    // leaves a 16dp gap under the feedback body.
    Spacer(modifier = Modifier.padding(8.dp))
}

/**
 * Top to bottom, the card shows: the numbered question, an optional description, optional
 * attachment links, the answer area, a divider, a row with the correct or incorrect status and the
 * marks, and an optional feedback link. Marks arrive as strings and are only formatted, never
 * computed. The answer area depends on both isAnswered and questionType.
 */
@Composable
fun IndividualQuestionCard(questionNumber: Int,
                           questionText: String,
                           questionDescription: String,
                           answerText: String,
                           isCorrect: Boolean,
                           scoredMark: String,
                           totalQuestionMark: String,
                           optionsUiModel: List<OptionUiModel>,
                           matchQuestionUiModel: List<MatchQuestionUiModel>,
                           questionType: QuestionType,
                           isAnswered: Boolean,
                           attachmentList: List<AttachmentUiModel>?,
                           onViewAttachmentClicked: (String) -> Unit,
                           feedbackList: List<FeedbackModel>,
                           onViewFeedbackClicked: (List<FeedbackModel>) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.White, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White,
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Only the question text carries a weight. A lone weighted child takes all width left
            // after unweighted children whatever its weight value, so the number keeps its natural
            // width and the text fills the rest and wraps there.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "$questionNumber. ",
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color(0xFF374151)
                )
                Text(
                    text = questionText,
                    modifier = Modifier.weight(0.9f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color(0xFF374151)
                )
            }
            // Padding of 2dp on a bare Spacer yields a 4dp gap. The same applies to the spacer
            // after the description.
            Spacer(modifier = Modifier.padding(2.dp))
            // The description row is skipped entirely for an empty string and is otherwise
            // indented 16dp under the question text.
            if (questionDescription.isNotEmpty()) {
                Text(
                    text = questionDescription,
                    modifier = Modifier.padding(start = 16.dp),
                    color = colorResource(id = ColorRes.secondaryText),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
            }
            Spacer(modifier = Modifier.padding(2.dp))
            // Attachments are shown as their raw URL text in a horizontal lazy row. A null URL
            // becomes "" both for display and for the value passed to onViewAttachmentClicked.
            if (!attachmentList.isNullOrEmpty()) {
                LazyRow(modifier = Modifier.fillMaxWidth()) {
                    items(attachmentList) { attachment ->
                        Text(
                            text = attachment.url.orEmpty(),
                            modifier = Modifier
                                .padding(4.dp)
                                .clickable { onViewAttachmentClicked(attachment.url.orEmpty()) }
                        )
                    }
                }
            }
            // This 8dp gap separates the attachments from the answer area.
            Spacer(modifier = Modifier.padding(4.dp))
            // When isAnswered is false, the whole answer area is replaced by NotRespondedCard for
            // every question type, so neither the options nor the correct answer are shown.
            if (isAnswered) {
                // Each nullable option flag is turned into a plain Boolean with booleanOrDefault
                // before it is passed on. The branch chooses the renderer by type, and any type
                // not listed, SAQ included, falls to the bordered answerText box.
                when (questionType) {
                    // One MCQOptionResultView is emitted per option, in list order. An empty
                    // options list draws nothing for the answer.
                    QuestionType.MCQ -> optionsUiModel.forEach {
                        MCQOptionResultView(
                            it.isAnswered.booleanOrDefault(),
                            it.isCorrectAnswer.booleanOrDefault(),
                            it.isSelected.booleanOrDefault(),
                            it.optionText.normalizeText(),
                            it.attachmentUrl,
                            onViewAttachmentClicked
                        )
                    }
                    // SCQ and TF share the radio renderer. Its parameter order puts optionText
                    // before isSelected, the reverse of MCQOptionResultView, so these positional
                    // arguments must follow each function's own signature.
                    QuestionType.SCQ, QuestionType.TF -> optionsUiModel.forEach {
                        SCQOptionResultView(
                            it.isAnswered.booleanOrDefault(),
                            it.isCorrectAnswer.booleanOrDefault(),
                            it.optionText.normalizeText(),
                            it.isSelected.booleanOrDefault(),
                            it.attachmentUrl,
                            onViewAttachmentClicked
                        )
                    }
                    // Match questions read only matchQuestionUiModel and ignore optionsUiModel.
                    // Only correctAnswer is normalized here; the prompt and answered text pass
                    // through unchanged.
                    QuestionType.MQ -> matchQuestionUiModel.forEach {
                        MatchQuestionResultView(it.text, it.answeredText, it.isCorrectlyAnswered, it.correctAnswer.normalizeText())
                    }
                    else -> Row(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                if (isCorrect) Color(0xFF16A34A) else Color(0xFFDC2626),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text takes the same correct or incorrect color as the border, both
                        // chosen by the question-level isCorrect flag.
                        Text(
                            text = answerText,
                            color = if (isCorrect) Color(0xFF16A34A) else Color(0xFFDC2626),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(FontRes.primary))
                        )
                    }
                }
            } else {
                // NotRespondedCard takes no arguments, so its message is the same for every
                // unanswered question.
                NotRespondedCard()
            }
            // The divider sits between two 16dp gaps.
            Spacer(modifier = Modifier.padding(8.dp))
            Divider()
            Spacer(modifier = Modifier.padding(8.dp))
            // The result row is fixed at 30dp tall. The vertical divider uses fillMaxHeight and so
            // draws a 30dp line between the status group and the marks group.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon, its tint and the status text are all chosen by isCorrect alone,
                    // with no regard to question type.
                    Icon(
                        imageVector = if (isCorrect) Icons.Filled.CheckCircle else Icons.Rounded.Cancel,
                        contentDescription = "answer",
                        tint = if (isCorrect) Color(0xFF16A34A) else Color(0xFFDC2626)
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    Text(
                        text = stringResource(id = if (isCorrect) ResourceIds.correct else ResourceIds.incorrect),
                        color = if (isCorrect) Color(0xFF16A34A) else Color(0xFFDC2626),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
                Divider(modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The marks label resource is formatted with an empty string as its single
                    // argument.
                    Text(
                        text = stringResource(ResourceIds.marksLabel, ""),
                        color = Color(0xFF6B7280),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                    // The scored value is scoredMark when the answer is correct or the type is
                    // SAQ, and otherwise the literal 0. For example, an incorrect MCQ with
                    // scoredMark "2" and totalQuestionMark "4" is formatted with 0 and "4". An
                    // incorrect SAQ with scoredMark "1.5" still shows "1.5". The format arguments
                    // are untyped varargs, so a String and an Int can share the slot.
                    Text(
                        text = stringResource(
                            ResourceIds.marksScored,
                            if (isCorrect || questionType == QuestionType.SAQ) scoredMark else 0,
                            totalQuestionMark
                        ),
                        color = Color(0xFF374151),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
            }
            // The feedback link appears only if at least one entry has non-empty text, so an empty
            // list or a list of blank entries hides it.
            if (feedbackList.any { it.feedbackText.isNotEmpty() }) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The whole list is handed over, including entries with empty text.
                            // The receiver gets the same FeedbackModel element type that
                            // FeedbackComponent reads.
                            onViewFeedbackClicked(feedbackList)
                        }
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = DrawableRes.icFeedback),
                        contentDescription = "feedback",
                        modifier = Modifier.size(16.dp),
                        tint = colorResource(id = ColorRes.feedbackAccent)
                    )
                    Text(
                        text = stringResource(id = ResourceIds.feedback),
                        modifier = Modifier.padding(start = 8.dp, bottom = 4.dp),
                        color = colorResource(id = ColorRes.feedbackAccent),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

/**
 * Summary box with two equal halves: attended over total questions, and scored over total marks.
 * The values are strings joined with "/", so "7" and "10" render as "7/10" with no numeric checks.
 */
@Composable
fun IndividualQuizViewResult(attendedQuestion: String,
                             totalQuestion: String,
                             overallScoredMark: String,
                             totalMark: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = ResourceIds.quizResult),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(FontRes.primary)),
            color = Color(0xFF374151)
        )
        // This Spacer with 4dp padding adds 8dp on top of the Column's own 4dp spacing.
        Spacer(modifier = Modifier.padding(4.dp))
        // Padding comes last in the chain, so it insets only the content. Of the fixed 80dp
        // height, 16dp top and bottom are taken, leaving 48dp for each number-and-label pair.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .border(1.dp, Color(0xFF147AFC), RoundedCornerShape(8.dp))
                .background(Color(0xFF374151), RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacers and divider take their fixed widths first. The two columns weighted 0.5
            // each then split the remaining width equally.
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$attendedQuestion/$totalQuestion",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.padding(4.dp))
                Text(
                    text = stringResource(id = ResourceIds.attendedQuestions),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
            // A Spacer with 8dp padding is 16dp wide, so the divider has a 16dp gap on each side.
            Spacer(modifier = Modifier.padding(8.dp))
            // fillMaxHeight here fills the row's 48dp content height, not the full 80dp.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp),
                color = Color.White
            )
            Spacer(modifier = Modifier.padding(8.dp))
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$overallScoredMark/$totalMark",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.padding(4.dp))
                Text(
                    text = stringResource(id = ResourceIds.scoredMarks),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Because onDismissRequest is empty, back presses and outside taps do nothing. The spinner stays
 * up until the caller stops composing LoadingScreen.
 */
@Composable
fun LoadingScreen() {
    Dialog(onDismissRequest = {}) {
        CircularProgressIndicator()
    }
}

/**
 * The checkbox's checked state and the bordered, tinted container both follow isAnswered. The tint
 * and checked color follow isCorrectAnswer. The "correct answer" label appears only when
 * isSelected is true, and then only if the option is answered but not correct, or not answered at
 * all. The checkbox shows the argument only; its empty onCheckedChange means a tap never changes
 * it.
 */
@Composable
fun MCQOptionResultView(isAnswered: Boolean,
                        isCorrectAnswer: Boolean,
                        isSelected: Boolean,
                        optionText: String,
                        attachmentUrlList: List<AttachmentUiModel>?,
                        onViewAttachment: (String) -> Unit) {
    // The checked color switches between the correct and incorrect colors. The unchecked color
    // comes from a color resource.
    val checkboxColors = CheckboxDefaults.colors(
        checkedColor = if (isCorrectAnswer) Color(0xFF16A34A) else Color(0xFFEF4444),
        uncheckedColor = colorResource(id = ColorRes.uncheckedControl)
    )
    // Answered options get 4dp of padding top and bottom plus a 1dp border and a tinted fill.
    // Unanswered ones get only 4dp on top.
    val containerModifier = if (isAnswered) {
        Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .border(
                1.dp,
                if (isCorrectAnswer) Color(0xFF16A34A) else Color(0xFFEF4444),
                RoundedCornerShape(4.dp)
            )
            .background(
                if (isCorrectAnswer) Color(0xFF16A34A).copy(alpha = 0.1f) else Color(0xFFFEF2F2),
                RoundedCornerShape(4.dp)
            )
    } else {
        Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
    }
    Column(modifier = containerModifier) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The option row's weight is split against the label's weight. Answered but incorrect:
            // 1.0 against 0.5, so the row gets two thirds. Unanswered and correct: 0.6 against
            // 0.3, again two thirds. Unanswered and not correct: 1.0 against 0.3, about 77%. With
            // no label, the row takes the full width.
            Row(
                modifier = Modifier.weight(if (isCorrectAnswer && !isAnswered) 0.6f else 1.0f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox is still tappable, but it keeps showing isAnswered because the
                // state lives only in the argument.
                Checkbox(checked = isAnswered, onCheckedChange = {}, colors = checkboxColors)
                Text(
                    text = optionText,
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
            }
            // The two inner conditions cannot both hold. At most one label is emitted, with weight
            // 0.5 or 0.3.
            if (isSelected) {
                if (isAnswered && !isCorrectAnswer) {
                    Text(
                        text = stringResource(id = ResourceIds.correctAnswer),
                        modifier = Modifier.weight(0.5f),
                        color = Color(0xFF16A34A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
                if (!isAnswered) {
                    Text(
                        text = stringResource(id = ResourceIds.correctAnswer),
                        modifier = Modifier.weight(0.3f),
                        color = Color(0xFF16A34A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
            }
        }
        // Attachments behave as in IndividualQuestionCard: the raw URL text is shown, and a null
        // URL is both shown and passed on as "".
        if (!attachmentUrlList.isNullOrEmpty()) {
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(attachmentUrlList) { attachment ->
                    Text(
                        text = attachment.url.orEmpty(),
                        modifier = Modifier
                            .padding(4.dp)
                            .clickable { onViewAttachment(attachment.url.orEmpty()) }
                    )
                }
            }
        }
        // This leaves a 16dp gap under each option.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}

/**
 * answerColor is a raw ARGB Long that this function wraps with Color for the background, while
 * borderColor arrives as a Color. The answered text always shows. When isCorrect is false, a
 * second box shows correctAnswer in the fixed correct-answer border and fill colors.
 */
@Composable
fun MatchAnswerView(
    answerColor: Long,
    borderColor: Color,
    answeredText: String,
    isCorrect: Boolean,
    correctAnswer: String
) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, borderColor, RoundedCornerShape(4.dp))
                .background(Color(answerColor), RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = answeredText,
                color = Color(0xFF374151),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(FontRes.primary)),
                modifier = Modifier.padding(horizontal = 2.dp, vertical = 4.dp)
            )
        }
        // Correct matches show only the learner's answer. An incorrect one adds the expected
        // answer 8dp below it.
        if (!isCorrect) {
            Spacer(modifier = Modifier.padding(4.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFF16A34A), RoundedCornerShape(4.dp))
                    .background(Color(0xFFDCFCE7), RoundedCornerShape(4.dp))
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = correctAnswer,
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary)),
                    modifier = Modifier.padding(horizontal = 2.dp, vertical = 4.dp)
                )
            }
        }
    }
}

/**
 * Shows the match prompt with weight 1.0, so it fills the row and wraps. Below it comes the
 * learner's answer, styled by isCorrect.
 */
@Composable
fun MatchQuestionResultView(
    text: String,
    answeredText: String,
    isCorrect: Boolean,
    correctAnswer: String
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = Color(0xFF374151),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(FontRes.primary)),
                modifier = Modifier.weight(1.0f)
            )
        }
        // The fill is passed as a bare Long and the border as a Color, matching MatchAnswerView's
        // parameter types. Both switch together on isCorrect.
        MatchAnswerView(
            if (isCorrect) 0xFFDCFCE7 else 0xFFFEE2E2,
            Color(if (isCorrect) 0xFF16A34A else 0xFFEF4444),
            answeredText,
            isCorrect,
            correctAnswer
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
}

/**
 * Fixed message with no parameters: a warning icon beside two resource strings, on a gray rounded
 * background with 16dp horizontal and 8dp vertical inset.
 */
@Composable
fun NotRespondedCard() {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color(0xFFF3F4F6), RoundedCornerShape(4.dp))
        .padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is given a fixed tint rather than a themed color.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "error",
                tint = Color(0xFFD97706))
            // The title and description stack in a Column so both sit to the right of the icon.
            Column {
                Text(
                    text = stringResource(id = ResourceIds.notResponded),
                    color = Color(0xFF1F2937),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
                Text(
                    text = stringResource(id = ResourceIds.notRespondedDescription),
                    color = Color(0xFF6B7280),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
            }
        }
    }
}

/**
 * Mirrors MCQOptionResultView with a radio button in place of the checkbox. The differences: the
 * row weight is 0.7 rather than 0.6, answered rows are padded only on top while unanswered ones
 * get vertical padding, the inner row fills the width, and the trailing gap is 8dp. optionText
 * comes before isSelected in the parameter list.
 */
@Composable
fun SCQOptionResultView(
    isAnswered: Boolean,
    isCorrectAnswer: Boolean,
    optionText: String,
    isSelected: Boolean,
    attachmentUrlList: List<AttachmentUiModel>?,
    onViewAttachment: (String) -> Unit
) {
    // Selected color switches on isCorrectAnswer. The unselected color comes from the same
    // resource as the checkbox.
    val radioColors = RadioButtonDefaults.colors(
        selectedColor = if (isCorrectAnswer) Color(0xFF16A34A) else Color(0xFFEF4444),
        unselectedColor = colorResource(id = ColorRes.uncheckedControl)
    )
    // An answered option is bordered and tinted by correctness. An unanswered one gets 4dp of
    // padding top and bottom and no border.
    val containerModifier = if (isAnswered) {
        Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .border(
                1.dp,
                if (isCorrectAnswer) Color(0xFF16A34A) else Color(0xFFEF4444),
                RoundedCornerShape(4.dp)
            )
            .background(
                if (isCorrectAnswer) Color(0xFF16A34A).copy(alpha = 0.1f) else Color(0xFFFEF2F2),
                RoundedCornerShape(4.dp)
            )
    } else {
        Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
    }
    Column(modifier = containerModifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Answered and incorrect: the row at 1.0 against the label at 0.5, so two thirds.
            // Unanswered and correct: 0.7 against 0.3, a 70/30 split. Unanswered and not correct:
            // 1.0 against 0.3, about 77%.
            Row(
                modifier = Modifier.weight(if (isCorrectAnswer && !isAnswered) 0.7f else 1.0f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // selected follows isAnswered, and the empty onClick means a tap never changes
                // what is shown.
                RadioButton(selected = isAnswered, onClick = {}, colors = radioColors)
                Text(
                    text = optionText,
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(FontRes.primary))
                )
            }
            // The label logic matches the checkbox version, emitting at most one "correct answer"
            // label per option.
            if (isSelected) {
                if (isAnswered && !isCorrectAnswer) {
                    Text(
                        text = stringResource(id = ResourceIds.correctAnswer),
                        modifier = Modifier.weight(0.5f),
                        color = Color(0xFF16A34A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
                if (!isAnswered) {
                    Text(
                        text = stringResource(id = ResourceIds.correctAnswer),
                        modifier = Modifier.weight(0.3f),
                        color = Color(0xFF16A34A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(FontRes.primary))
                    )
                }
            }
        }
        // A null URL is shown and passed on as "", the same as the other attachment rows.
        if (!attachmentUrlList.isNullOrEmpty()) {
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(attachmentUrlList) { attachment ->
                    Text(
                        text = attachment.url.orEmpty(),
                        modifier = Modifier
                            .padding(4.dp)
                            .clickable { onViewAttachment(attachment.url.orEmpty()) }
                    )
                }
            }
        }
        // A Spacer with 4dp padding gives an 8dp gap under each radio option.
        Spacer(modifier = Modifier.padding(4.dp))
    }
}
