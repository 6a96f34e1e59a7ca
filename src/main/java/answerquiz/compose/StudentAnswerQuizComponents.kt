/*
 * Jetpack Compose pieces for a student's quiz-answering screen: a header bar, one card per
 * question, per-type answer inputs, a submit button, submit and confirmation sheets, and a result
 * panel shown while waiting for the next question. AnswerQuestionCard is the hub. It draws the
 * numbered question, its attachments and a footer, and hands the answer area to MCQComponent,
 * TFComponent, SCQComponent, MatchingQuestionView or SAQComponent according to QuestionType. No
 * component keeps Compose state of its own apart from the matching grid's scroll position.
 * Selections and text are read from the models and strings passed in, and option and match choices
 * leave through callbacks that carry ids run through TextFormatter.mergeGroupedItems plus a type
 * tag such as "MCQ". MCQComponent alone also writes the new selection into the option model it was
 * given.
 */
package answerquiz.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quiz.model.AttachmentUiModel
import app.quiz.model.MatchAnswerUiModel
import app.quiz.model.MatchQuestionUiModel
import app.quiz.model.OptionUiModel
import app.quiz.model.QuestionType
import app.resources.R
import app.ui.booleanOrDefault
import app.ui.isTrue
import app.ui.orDefault
import app.ui.util.TextFormatter

@Composable
@NonSkippableComposable
fun AnswerQuestionCard(
    questionText: String,
    questionDescription: String,
    questionNumber: Int,
    optionsUiModel: List<OptionUiModel>,
    isMandatory: Boolean,
    questionType: QuestionType?,
    mark: Int,
    answerText: String,
    onOptionSelected: (isChecked: Boolean, optionText: String?, questionType: String?) -> Unit,
    onAnswerTextChanged: (String) -> Unit,
    attachments: List<AttachmentUiModel>?,
    onViewAttachment: (url: String) -> Unit,
    answerLabel: String?,
    maxLength: Int?,
    isAnswered: Boolean?,
    answerPosition: Int,
    isMin: Boolean,
    isMax: Boolean,
    matchQuestionUiModel: List<MatchQuestionUiModel?>?,
    matchAnswerUiModel: List<MatchAnswerUiModel?>?,
    onMatchOptionSelected: (String?, String?, String?) -> Unit
) {
    // The 16dp outer padding comes before the background in the modifier chain, so it acts as
    // spacing outside the rounded white card rather than inside it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.White, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White,
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The number has its own unweighted Text, so it keeps its width while the question
                // text beside it wraps within its 0.9 weight; for example, 3 renders as "3. ".
                Text(
                    text = "$questionNumber." + " ",
                    fontSize = 14.sp,
                    color = Color(0xFF374151),
                    fontWeight = FontWeight(500),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
                Text(
                    text = questionText,
                    modifier = Modifier.weight(0.9f),
                    fontSize = 14.sp,
                    color = Color(0xFF374151),
                    fontWeight = FontWeight(500),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
                // Drawn only for mandatory questions, after the weighted question text at the end
                // of the row.
                if (isMandatory) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = "mandatory",
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 2.dp),
                        tint = Color(0xFFDC2626)
                    )
                }
            }
            // An empty description draws nothing, so questions without one take no extra vertical
            // space.
            if (questionDescription.length > 0) {
                Text(
                    text = questionDescription,
                    modifier = Modifier.padding(start = 16.dp),
                    fontSize = 12.sp,
                    color = colorResource(R.color.text_secondary),
                    fontWeight = FontWeight(400),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
            }
            Spacer(modifier = Modifier.padding(2.dp))
            // Question-level attachments show as a horizontal list of their URL strings. Tapping
            // one passes the URL, or an empty string when it is null, to onViewAttachment; a null
            // list and an empty list both skip the row.
            if (attachments.isNullOrEmpty() == false) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    items(attachments) { attachment ->
                        Box(modifier = Modifier.clickable { onViewAttachment(attachment.url.orEmpty()) }) {
                            Text(attachment.url.orEmpty())
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.padding(2.dp))
            // A null questionType, or any value other than MCQ, TF, SCQ and MQ, falls to the
            // free-text SAQComponent, which matches the short_answer label BottomBarComponent
            // picks for the same cases.
            when (questionType) {
                QuestionType.MCQ -> {
                    MCQComponent(
                        isAnswered,
                        optionsUiModel,
                        onViewAttachment,
                        onOptionSelected = onOptionSelected
                    )
                }

                QuestionType.TF -> {
                    TFComponent(
                        isAnswered,
                        optionsUiModel,
                        onViewAttachment,
                        onOptionSelected = onOptionSelected
                    )
                }

                QuestionType.SCQ -> {
                    SCQComponent(
                        isAnswered,
                        optionsUiModel,
                        onViewAttachment,
                        onOptionSelected = onOptionSelected
                    )
                }

                // A matching question needs both sides. If either list is null or empty, the
                // answer area stays blank rather than drawing a partial grid. isCorrect is passed
                // as false, so each row's radio follows that question's answerPosition.
                QuestionType.MQ -> {
                    if (!matchQuestionUiModel.isNullOrEmpty() && !matchAnswerUiModel.isNullOrEmpty())
                        MatchingQuestionView(
                            false,
                            isAnswered,
                            matchQuestionUiModel = matchQuestionUiModel,
                            matchAnswerUiModel = matchAnswerUiModel,
                            onMatchOptionSelected = onMatchOptionSelected
                        )
                }

                else -> {
                    // answerText, the answerLabel length rule and the answerPosition counter all
                    // come straight from the caller; this card does no counting of its own.
                    SAQComponent(
                        answerText,
                        answerLabel,
                        maxLength,
                        isAnswered,
                        answerPosition,
                        isMin,
                        isMax,
                        onAnswerTextChanged
                    )

                }
            }
            Spacer(modifier = Modifier.padding(8.dp))
            // The footer label follows the same questionType split as the answer area above.
            BottomBarComponent(questionType, mark)
        }
    }
}

/**
 * Header for the quiz screen: a cropped header image fills a box capped at 100dp tall. A
 * transparent TopAppBar with zero elevation is drawn over it, so the image shows behind the title,
 * subtitle and back arrow; the arrow calls onBackPressed.
 */
@Composable
fun AnswerQuizTopBar(
    totalQuestions: Int,
    quizTitle: String,
    activityType: String,
    formatTime: String,
    onBackPressed: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 100.dp),
        contentAlignment = Alignment.Center
    ) {
        // The gradient is the Image's own background, drawn behind the picture, so it shows
        // through wherever the cropped drawable is transparent.
        Image(
            painter = painterResource(R.drawable.lecture_header),
            contentDescription = "lecture image",
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.header_gradient_start),
                            colorResource(R.color.header_gradient_end)
                        )
                    )
                ),
            contentScale = ContentScale.Crop
        )
        TopAppBar(
            title = {
                Column() {
                    // Title and subtitle each take weight 1f, which splits the title slot's height
                    // evenly; the title is cut to one line with an ellipsis.
                    Text(
                        quizTitle,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(modifier = Modifier.weight(1f)) {
                        // With a timer string, the subtitle reads "10 Questions . Quiz Ends in"
                        // followed by formatTime, for example "05:00". With an empty formatTime,
                        // the countdown wording is dropped and the second Text shows activityType
                        // passed through TextFormatter.formatLabel instead.
                        Text(
                            if (formatTime.isNotEmpty()) {
                                "$totalQuestions Questions . Quiz Ends in"
                            } else {
                                "$totalQuestions Questions ."
                            },
                            color = Color.White,
                            fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.padding(2.dp))
                        Text(
                            if (formatTime.isEmpty()) TextFormatter.formatLabel(activityType) else formatTime,
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
            },
            modifier = Modifier.padding(8.dp),
            navigationIcon = {
                IconButton(onClick = { onBackPressed() }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
    }
}

/**
 * Draws an option's attachment list as tappable URL texts in a horizontal lazy row, the same way
 * AnswerQuestionCard draws question attachments. A null or empty attachmentUrl renders nothing. It
 * is placed under each option by the MCQ, TF and SCQ components.
 */
@Composable
fun AttachmentComponent(option: OptionUiModel, onViewAttachment: (url: String) -> Unit) {
    if (option.attachmentUrl.isNullOrEmpty() == false) {
        LazyRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            val list = option.attachmentUrl
            // Each tap hands the item's url, or an empty string for a null url, to
            // onViewAttachment.
            items(list) { attachment ->
                Box(modifier = Modifier.clickable { onViewAttachment(attachment.url.orEmpty()) }) {
                    Text(attachment.url.orEmpty())
                }
            }
        }
    }

}

/**
 * Footer of a question card: a grey type label on the left takes all spare width, with "Mark : "
 * and the mark value on the right. For example, an SCQ worth 2 shows the single_choice string,
 * then "Mark : 2".
 */
@Composable
fun BottomBarComponent(questionType: QuestionType?, mark: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(
                when (questionType) {
                    QuestionType.MCQ -> {
                        R.string.multiple_choice
                    }

                    QuestionType.TF -> {
                        R.string.true_false
                    }

                    QuestionType.SCQ -> {
                        R.string.single_choice
                    }

                    QuestionType.MQ -> {
                        R.string.match_the_following
                    }

                    else -> {
                        // Null and unlisted types share the short-answer label.
                        R.string.short_answer
                    }
                }
            ),
            modifier = Modifier.weight(1f),
            color = Color(0xFF9CA3AF),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Font(R.font.app_font).toFontFamily()
        )
        Text(
            "Mark : ",
            color = Color(0xFF9CA3AF),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Font(R.font.app_font).toFontFamily()
        )
        Text(
            mark.toString(),
            color = Color(0xFF6B7280),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Font(R.font.app_font).toFontFamily()
        )

    }
}


/**
 * Multiple-choice options as a column of checkbox rows, each followed by its attachments. Unlike
 * the radio components, a check change first writes isSelected and isAnswered on the OptionUiModel
 * in place, so the model already holds the new state when onOptionSelected runs. The callback gets
 * the new checked value, the option id passed through TextFormatter.mergeGroupedItems, and the tag
 * "MCQ".
 */
@Composable
@NonSkippableComposable
fun MCQComponent(
    isChecked: Boolean?,
    optionsUiModel: List<OptionUiModel>,
    onViewAttachment: (url: String) -> Unit,
    onOptionSelected: (isChecked: Boolean, optionText: String?, questionType: String?) -> Unit

) {
    // Built once per call and shared by every checkbox rather than rebuilt per option.
    val checkboxColors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.primary))
    Column(modifier = Modifier.fillMaxWidth()) {
        optionsUiModel.forEach {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The Checkbox holds no state of its own; it shows whatever isSelected holds
                    // when this runs, so a change appears only once a recomposition reads the
                    // updated field.
                    Checkbox(
                        checked = it.isSelected.isTrue(),
                        onCheckedChange = { isChecked ->
                            it.isSelected = isChecked
                            it.isAnswered = isChecked
                            onOptionSelected(
                                isChecked, TextFormatter.mergeGroupedItems(it.id.orEmpty()), "MCQ"
                            )
                        },
                        enabled = isChecked.booleanOrDefault(true),
                        colors = checkboxColors
                    )
                    Text(
                        TextFormatter.mergeGroupedItems(it.optionText.orEmpty()),
                        color = Color(0xFF374151),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = Font(R.font.app_font).toFontFamily()
                    )
                }
                // Option attachments sit under the checkbox row inside the same column, so they
                // scroll with their option.
                AttachmentComponent(it, onViewAttachment)

            }
        }
    }

}


/**
 * True/false options as radio rows. A click changes no local or model state; it only calls
 * onOptionSelected with false, the id passed through TextFormatter.mergeGroupedItems, and "TF".
 * The caller must therefore set isSelected on the chosen option and clear it on the others for the
 * radio to move. The rows are emitted straight into the caller's layout, with no Column of their
 * own around them.
 */
@Composable
@NonSkippableComposable
fun TFComponent(
    isChecked: Boolean?,
    optionsUiModel: List<OptionUiModel>,
    onViewAttachment: (url: String) -> Unit,
    onOptionSelected: (isChecked: Boolean, optionText: String?, questionType: String?) -> Unit
) {
    val radioColors = RadioButtonDefaults.colors(
        selectedColor = colorResource(R.color.primary),
        unselectedColor = colorResource(R.color.radio_unselected)
    )
    optionsUiModel.forEach {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // selected comes only from the model. The -12dp offset pulls the radio left into
                // the card's inner padding.
                RadioButton(
                    selected = it.isSelected.isTrue(),
                    onClick = {
                        onOptionSelected(
                            false, TextFormatter.mergeGroupedItems(it.id.orEmpty()),

                            "TF"
                        )
                    },
                    modifier = Modifier.offset(x = (-12).dp),
                    enabled = isChecked.booleanOrDefault(true),
                    colors = radioColors
                )
                Text(
                    TextFormatter.mergeGroupedItems(it.optionText.orEmpty()),
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
            }
            AttachmentComponent(it, onViewAttachment)

        }
    }

}


/**
 * Single-choice options, drawn and reported exactly as in TFComponent except that the callback tag
 * is "SCQ". Here too the first callback argument is always false, and the selection moves only
 * when the caller updates isSelected.
 */
@Composable
@NonSkippableComposable
fun SCQComponent(
    isChecked: Boolean?,
    optionsUiModel: List<OptionUiModel>,
    onViewAttachment: (url: String) -> Unit,
    onOptionSelected: (isChecked: Boolean, optionText: String?, questionType: String?) -> Unit
) {
    val radioColors = RadioButtonDefaults.colors(
        selectedColor = colorResource(R.color.primary),
        unselectedColor = colorResource(R.color.radio_unselected)
    )
    optionsUiModel.forEach {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = it.isSelected.isTrue(),
                    onClick = {
                        onOptionSelected(
                            false, TextFormatter.mergeGroupedItems(it.id.orEmpty()),

                            "SCQ"
                        )
                    },
                    modifier = Modifier.offset(x = (-12).dp),
                    enabled = isChecked.booleanOrDefault(true),
                    colors = radioColors
                )
                Text(
                    TextFormatter.mergeGroupedItems(it.optionText.orEmpty()),
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
            }
            AttachmentComponent(it, onViewAttachment)

        }
    }

}

/**
 * Grid for matching questions: a header row of answer texts, then one row per question with its
 * text and one radio per answer. A radio is selected when isCorrect is false and the question's
 * answerPosition equals that answer's index, so each row shows at most one choice; passing
 * isCorrect true clears every selection. A click reports the question id and the answer id, each
 * through TextFormatter.mergeGroupedItems, plus "MQ". The choice changes only when the caller
 * updates answerPosition.
 */
@Composable
@NonSkippableComposable
fun MatchingQuestionView(
    isCorrect: Boolean,
    isChecked: Boolean?,
    matchQuestionUiModel: List<MatchQuestionUiModel?>,
    matchAnswerUiModel: List<MatchAnswerUiModel?>,
    onMatchOptionSelected: (question: String?, answer: String?, questionType: String?) -> Unit
) {
    val radioColors = RadioButtonDefaults.colors(
        selectedColor = colorResource(R.color.primary),
        unselectedColor = colorResource(R.color.radio_unselected)
    )
    // Header and answer rows share one scroll state so the columns stay aligned
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.width(108.dp))
            Row(modifier = Modifier.horizontalScroll(scrollState)) {
                // Header cells are fixed at 104dp wide whatever the text length. The 108dp spacer
                // before them leaves room for the question text column of the rows below.
                matchAnswerUiModel.forEach { matchAnswerUiModel ->
                    Text(
                        TextFormatter.mergeGroupedItems(matchAnswerUiModel?.text.orEmpty()),
                        modifier = Modifier
                            .width(104.dp)
                            .wrapContentHeight()
                            .padding(4.dp),
                        color = Color(0xDE000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = Font(R.font.app_font).toFontFamily()
                    )
                }
            }
        }
        // Rows follow the order of matchQuestionUiModel; index is kept so the click handler can
        // read the question back from the list.
        matchQuestionUiModel.forEachIndexed { index, question ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .background(Color(0xFFF3F4F6), RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 100dp wide plus the row's 8dp start padding makes 108dp, the width of the header
                // spacer, so the first radio column lines up under the first header cell.
                Text(
                    TextFormatter.mergeGroupedItems(question?.text.orEmpty()),
                    modifier = Modifier
                        .width(100.dp)
                        .wrapContentHeight()
                        .padding(4.dp),
                    color = Color(0xFF374151),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(scrollState)
                ) {
                    // Each answer column is the Spacer's 8dp (4dp padding on each side) plus the
                    // 96dp radio, 104dp in all, the same as one header cell, so column n of every
                    // row lines up with header n. Null entries still get a column; a null question
                    // simply shows no selection.
                    matchAnswerUiModel.forEachIndexed { indexOfAnswers, answers ->
                        Spacer(modifier = Modifier.padding(4.dp))
                        // Comparing answerPosition with indexOfAnswers ties the selection to list
                        // order, so if matchAnswerUiModel is reordered, a stored position points
                        // at a different answer.
                        RadioButton(
                            selected = !isCorrect && question != null && question.answerPosition == indexOfAnswers,
                            onClick = {
                                onMatchOptionSelected(
                                    TextFormatter.mergeGroupedItems(matchQuestionUiModel[index]?.id.orEmpty()),
                                    TextFormatter.mergeGroupedItems(answers?.id.orEmpty()),
                                    "MQ"
                                )
                            },
                            modifier = Modifier
                                .width(96.dp)
                                .padding(vertical = 4.dp),
                            enabled = isChecked.booleanOrDefault(true),
                            colors = radioColors
                        )
                    }
                }
            }
        }
    }

}

/**
 * Confirmation card after submission: a green check over a pale green circle, a title and message
 * from string resources, a divider, and a full-width Close button that calls onCloseClicked. It
 * takes no quiz data, so everything shown is fixed.
 */
@Composable
fun QuizBottomSheet(
    onCloseClicked: () -> Unit,
) {
    Card(shape = RoundedCornerShape(5.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The two icons are stacked in one centred Box to form the badge; the 24dp check sits
            // on top of the 40dp circle because it is emitted second.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Circle,
                    "circle",
                    modifier = Modifier.size(40.dp),
                    tint = Color(0xFFBBF7D0)
                )
                Icon(
                    Icons.Default.Done,
                    "done",
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFF22C55E)
                )
            }
            Text(
                stringResource(R.string.quiz_submitted_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.padding(5.dp))
            Text(
                stringResource(R.string.quiz_submitted_message),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.padding(10.dp))
            Divider(
                color = colorResource(R.color.text_secondary),
                thickness = 0.5.dp
            )
            Spacer(modifier = Modifier.padding(10.dp))
            // contentColor equals the background colour, so the label sets White explicitly to
            // stay readable.
            Button(
                onClick = { onCloseClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(1.dp, colorResource(R.color.primary)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.close_button),
                    contentColor = colorResource(R.color.close_button)
                )
            ) {
                Text(text = "Close", color = Color.White)
            }
            Spacer(modifier = Modifier.padding(5.dp))
        }
    }

}

/**
 * Free-text answer field with a hint and a counter beneath it. Input goes up through
 * onAnswerTextChanged and comes back only through answerText, so the field displays whatever the
 * caller stores. isCorrect, which is the card's isAnswered, both enables the field through
 * booleanOrDefault(true) and picks the text colour: black only when it is exactly true, grey for
 * false or null.
 */
@Composable
fun SAQComponent(
    answerText: String,
    answerLabel: String?,
    maxLength: Int?,
    isCorrect: Boolean?,
    answerPosition: Int,
    isMin: Boolean,
    isMax: Boolean,
    onAnswerTextChanged: (String) -> Unit
) {
    TextField(
        value = answerText, onValueChange = {
            onAnswerTextChanged(
                when (answerLabel) {
                    "max" -> {
                        // Only the "max" label truncates. With maxLength 5, typing "abcdefg" sends
                        // "abcde". For "min" or any other label the text passes through untouched,
                        // so no minimum is enforced here. take throws IllegalArgumentException on
                        // a negative count, so the value from orDefault must not be below zero.
                        it.take(maxLength.orDefault())

                    }

                    else -> {
                        it
                    }
                }
            )
        },
        modifier = Modifier
            .fillMaxWidth(),
        enabled = isCorrect.booleanOrDefault(true),
        textStyle = TextStyle(
            color = if (isCorrect == true) Color.Black else Color.Gray,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = Font(R.font.app_font).toFontFamily()
        ),
        placeholder = {
            Text("Type your answer")
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        colors = TextFieldDefaults.textFieldColors(
            unfocusedIndicatorColor = Color(0xFFD1D5DB),
            focusedIndicatorColor = colorResource(R.color.primary),
            backgroundColor = Color.Transparent,
            cursorColor = colorResource(R.color.primary)
        )
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.weight(1f)) {
            // No hint is drawn unless the caller set isMin or isMax. The weighted Row stays either
            // way, so the counter remains right-aligned.
            if (isMax || isMin) {
                Text(
                    when {
                        // Branch order matters. Label "min" with isMin shows the minimum hint.
                        // Label "max" with isMax falls past the second branch to the maximum hint.
                        // Any mismatch, such as label "min" with only isMax set, lands on
                        // TextFormatter.emptyText().
                        answerLabel == "min" && isMin -> {
                            stringResource(R.string.minimum_length_hint)
                        }

                        answerLabel != "max" || !isMax -> {
                            TextFormatter.emptyText()
                        }

                        else -> {
                            stringResource(R.string.maximum_length_hint)
                        }
                    },
                    color = Color(0xFFF59E0B),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = Font(R.font.app_font).toFontFamily()
                )
            }
        }
        // The counter is answerPosition, then maxLength; 12 and 50 give "12 / 50". Both numbers
        // come from the caller, and nothing here counts characters.
        Text(
            "$answerPosition" + " / " + maxLength,
            color = Color(0xFF9CA3AF),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = Font(R.font.app_font).toFontFamily(),
            textAlign = TextAlign.End
        )
    }

}

/**
 * Full-width submit bar 60dp tall; the 8dp top and bottom padding leaves a 44dp-high rounded
 * button. enabled is not passed to Button, so the button always draws as active, and the flag only
 * decides whether a click reaches onSubmitClick. The label sets White because contentColor matches
 * the background.
 */
@Composable
fun SubmitButton(
    enabled: Boolean,
    onSubmitClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Button(
            onClick = { if (enabled) onSubmitClick() },
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .fillMaxSize(),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.primary),
                contentColor = colorResource(R.color.primary)
            )
        ) {
            Text("Submit", color = Color.White)
        }
    }

}


/**
 * Asks the student to confirm submission: a check badge in theme colours, a title and message from
 * string resources, then Cancel and Submit side by side. Each button only forwards its click to
 * onCancelClicked or onSubmitClicked; the sheet itself does nothing else.
 */
@Composable
fun SubmitQuizConfirmBottomSheet(
    onSubmitClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    Card(shape = RoundedCornerShape(5.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = "circle",
                    modifier = Modifier.size(40.dp),
                    tint = colorResource(R.color.icon_background)
                )

                Icon(
                    imageVector = Icons.Default.Done,
                    contentDescription = "done",
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.primary)
                )

            }

            Text(
                text = stringResource(R.string.submit_quiz_title),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.submit_quiz_message),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.padding(8.dp))
            Divider(
                color = colorResource(R.color.text_secondary),
                thickness = 0.5.dp
            )
            Spacer(modifier = Modifier.padding(8.dp))

            // Both buttons take weight 1f, so they share the width equally around the 16dp gap
            // made by the Spacer's 8dp padding on each side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedButton(
                    onClick = { onCancelClicked() },
                    modifier = Modifier.weight(1f),
                    shape = CircleShape,
                    border = BorderStroke(1.dp, colorResource(R.color.primary)),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(R.color.primary)
                    )
                ) {
                    Text(
                        text = "Cancel"
                    )
                }
                Spacer(modifier = Modifier.padding(8.dp))
                Button(
                    onClick = { onSubmitClicked() },
                    modifier = Modifier.weight(1f),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.primary),
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = "Submit"
                    )
                }
            }

            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}


/**
 * Result panel shown between live questions. isCorrect alone picks every colour, the icon and its
 * description, and the correct_answer or wrong_answer string. A hint-coloured
 * waiting_for_next_question line is always shown beneath.
 */
@Composable
fun WaitingForNextQuestionComponent(isCorrect: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Card fill, content colour and the 1dp border switch together: primary tones for a
        // correct answer, inactive ones otherwise.
        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = colorResource(
                if (isCorrect) R.color.active_background else R.color.inactive_background
            ),
            contentColor = colorResource(if (isCorrect) R.color.primary else R.color.inactive),
            border = BorderStroke(
                1.dp,
                colorResource(if (isCorrect) R.color.primary else R.color.inactive)
            )
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    if (isCorrect) Icons.Outlined.CheckCircle else Icons.Outlined.Cancel,
                    if (isCorrect) "correct" else "cancel",
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(if (isCorrect) R.color.primary else R.color.inactive)
                )
                Spacer(modifier = Modifier.padding(4.dp))
                Text(
                    stringResource(if (isCorrect) R.string.correct_answer else R.string.wrong_answer),
                    color = colorResource(if (isCorrect) R.color.primary else R.color.inactive),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.padding(4.dp))
        Text(
            stringResource(R.string.waiting_for_next_question),
            modifier = Modifier.padding(4.dp),
            color = colorResource(R.color.hint_text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }

}
