/*
 * Builds the Compose UI for a list of disciplinary remarks: a header bar over an image, an
 * empty-state view, and one block per remark. RemarkItemComponent draws each remark. It picks
 * between the attachment row and the attendance status by whether scheduleId is set, folds long
 * comments through ExpandableText, and adds SessionDetailsCard for schedule remarks. Clicks go out
 * through callbacks: the attachment row hands the whole model to onViewAttachmentsClicked, and
 * each press on the session card's arrow reports the scheduleId to onDropDownClicked so the caller
 * can supply SessionDetails. The card shows those details once they arrive non-null. Expansion
 * flags live in remembered state inside ExpandableText and SessionDetailsCard, so each item keeps
 * its own and starts collapsed when it enters composition.
 */
package app.remarks.attachment

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ids2.ColorRes
import app.ui.util.TextFormatter
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.ripple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.R
import common.R as CommonR
import app.session.DisciplinaryRemarksModel
import app.session.SessionDetails
import app.ui.util.formatDayMonthYear
import app.ui.util.formatTimeAmPm as formatTime
import app.ui.util.orDefault

/**
 * Groups small helper classes that hold a title, a click callback, an expand toggle and an expand
 * icon as objects with an invoke or Content method.
 */
object DisciplinaryRemarksComponents {

    /**
     * Holds the title string and draws it, after TextFormatter.format, as a 12sp semibold label
     * with 6dp padding; Content must be called from inside a composition like any composable.
     */
    internal class TopBarTitle(private val title: String) {

        @Composable
        fun Content() {
            Text(
                text = TextFormatter.format(title),
                modifier = Modifier.padding(6.dp),
                fontWeight = FontWeight.SemiBold,
                fontSize = 12.sp
            )
        }
    }

    /**
     * Implements the function type () -> Unit, so an instance can be passed anywhere a plain click
     * lambda is expected; invoking it just forwards to the wrapped callback.
     */
    internal class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    // Flips the expanded state; the callback only runs when the card gets expanded.
    internal class ToggleExpandAction(
        private val onToggle: () -> Unit,
        private val expanded: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            expanded.value = !expanded.value
            // The check reads the value after the flip, so onToggle fires only on the
            // false-to-true step: starting from false, the first call sets true and calls
            // onToggle, the second sets false and skips it.
            if (expanded.value) {
                onToggle()
            }
        }
    }

    /**
     * Takes the MutableState itself rather than a Boolean, so reading expanded.value inside
     * Content subscribes the icon to that state and it recomposes to the up arrow when true and
     * the down arrow when false.
     */
    internal class ExpandIcon(private val expanded: MutableState<Boolean>) {

        @Composable
        fun Content() {
            Icon(
                if (expanded.value) {
                    Icons.Default.KeyboardArrowUp
                } else {
                    Icons.Default.KeyboardArrowDown
                },
                contentDescription = "",
                tint = colorResource(id = ColorRes.expandIconTint)
            )
        }
    }
}

/**
 * Draws nothing when the model is null or its attachments list is null or empty; otherwise shows a
 * tappable row with a clip icon, the attachment count and an underlined view-attachments label.
 */
@Composable
fun AttachmentRow(
    selectedDiscipliana: DisciplinaryRemarksModel?,
    onViewAttachmentsClicked: (DisciplinaryRemarksModel) -> Unit
) {
    // Inside apply the model is the receiver, so attachments is its property and the this handed
    // to onViewAttachmentsClicked is the whole model.
    selectedDiscipliana?.apply {
        // isNullOrEmpty carries a contract that proves attachments non-null when it returns false,
        // which is why attachments.size below needs no safe call.
        if (!attachments.isNullOrEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(bounded = true)
                    ) {
                        onViewAttachmentsClicked(this)
                    }
            ) {
                Icon(
                    imageVector = Icons.Default.AttachFile,
                    contentDescription = "attachments",
                    modifier = Modifier.size(14.dp)
                )
                // The count is the raw list size, e.g. three attachments show "3" between the icon
                // and the label.
                Text(
                    text = attachments.size.toString(),
                    color = colorResource(id = R.color.primary_text),
                    fontSize = 14.sp
                )
                Text(
                    text = stringResource(id = R.string.view_attachments),
                    modifier = Modifier.padding(4.dp),
                    color = colorResource(id = R.color.accent),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline
                )
            }
        }

    }
}

/**
 * Stacks a transparent TopAppBar over a cropped header image inside a Box capped at 100dp high.
 * isDetailsSelected switches the heading string and adds a chip holding title on the right.
 */
@Composable
fun DisciplinaryRemarksTopBar(
    isDetailsSelected: Boolean = false, title: String? = null,
    onBackIconPressed: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth().heightIn(max = 100.dp)
    ) {
        // The gradient is the image's background, so it is painted first and the picture is drawn
        // over it; fillMaxSize with Crop makes the image cover the whole Box.
        Image(
            painter = painterResource(id = R.drawable.lecture_image),
            contentDescription = "lecture image",
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            colorResource(id = R.color.gradient_start), colorResource(id = R.color.gradient_end)
                        )
                    )
                ),
            contentScale = ContentScale.Crop
        )
        // A transparent background and zero elevation keep the image visible behind the bar, and
        // fillMaxSize lets the bar take the Box's full height.
        TopAppBar(
            title = {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // With a selected item the row splits 60/40 between the heading and the title
                    // chip (weights 0.6 and 0.4); without one the heading's weight of 1.0 takes
                    // the whole width.
                    val weightOfRemarks = if (isDetailsSelected) 0.6f else 1.0f
                    Text(
                        text = stringResource(if (!isDetailsSelected) R.string.remarks else R.string.remarks_selected)
                            .uppercase(),
                        color = Color.White,
                        modifier = Modifier.weight(weightOfRemarks),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W700
                    )
                    if (isDetailsSelected) {
                        Card(
                            modifier = Modifier
                                .padding(4.dp)
                                .wrapContentSize()
                                .weight(0.4f),
                            backgroundColor = colorResource(id = R.color.chip_background),
                            contentColor = colorResource(id = R.color.chip_text),
                            elevation = 0.dp
                        ) {
                            // One line with an ellipsis keeps a long title inside the chip's 40
                            // percent share instead of wrapping and growing the bar.
                            Text(
                                text = title.orDefault(),
                                maxLines = 1,
                                modifier = Modifier.padding(4.dp),
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            navigationIcon = {
                IconButton(onClick = { onBackIconPressed() }, content = BackArrowComposables.backArrowIcon)
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
    }
}

/**
 * Full-screen centered placeholder: the no-remarks vector from the common module, reached through
 * the CommonR alias, above a fixed "No Remarks Found!" heading.
 */
@Composable
fun EmptyListView() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = CommonR.drawable.no_remarks),
            contentDescription = "no remarks"
        )
        Text(
            text = "No Remarks Found!",
            color = colorResource(id = R.color.secondary_text),
            fontSize = 24.sp,
            fontWeight = FontWeight.W700
        )
    }
}

/**
 * Single-line toggle label that shows readLess while expanded and readMore while collapsed,
 * accent-colored, semibold and underlined through one span. A click anywhere across its full width
 * calls onClick, with no ripple because indication is null. The explicit 13sp fontSize takes
 * precedence over the size in textStyle, while the style's other attributes still apply.
 */
@Composable
private fun ExpandCollapseButton(
    isExpanded: Boolean,
    readMore: String,
    readLess: String,
    onClick: () -> Unit,
    textStyle: TextStyle,
) {
    Text(
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.accent),
                    fontWeight = FontWeight.W600,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(if (isExpanded) readLess else readMore)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                onClick()
            },
        fontSize = 13.sp,
        style = textStyle
    )
}

/**
 * Draws the text either in full or cut to the collapsed line limit. index is the character offset
 * where the last allowed line ended on an earlier layout, and adjustedText is used only for its
 * length. maxLines is minimumLines while collapsed and unbounded while expanded, and the 200ms
 * size animation smooths the height change between the two.
 */
@Composable
private fun ExpandableContent(
    modifier: Modifier,
    text: String,
    isExpanded: Boolean,
    isTextOverflowing: Boolean,
    index: Int,
    minimumLines: Int,
    adjustedText: String,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    Text(
        text = buildAnnotatedString {
            // Cutting needs both flags. Until the first overflowing layout is reported,
            // isTextOverflowing is false and the full text is drawn, clipped by maxLines, which is
            // what lets the layout callback detect the overflow at all.
            if (!isExpanded && isTextOverflowing) {
                // Adjust the truncated text to prevent cutting off extra characters
                append(
                    text.substring(0, index).dropLast(adjustedText.length)
                        .dropLastWhile { it.isWhitespace() || it == '.' }
                )
                // Example: text "The quick brown fox jumps", index 16 and readMore "Read More" (9
                // characters). substring gives "The quick brown ", dropLast(9) leaves "The qui",
                // nothing trailing is stripped, and the line reads "The qui…". If adjustedText is
                // at least as long as the substring, dropLast yields an empty string and only the
                // ellipsis remains.
                append("…")
            } else {
                append(text)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(durationMillis = 200, easing = LinearEasing)),
        maxLines = if (isExpanded) Int.MAX_VALUE else minimumLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Text that collapses to minimumLines and gets a read-more/read-less toggle below it once it is
 * found to overflow. It works in two passes: the first layout reports the overflow and the end of
 * the last visible line through onTextLayout, which writes remembered state, and the recomposition
 * that follows draws the cut text with an ellipsis plus the toggle. minimumLines must be at least
 * 1, since the callback reads getLineEnd(minimumLines - 1). modifier wraps the whole column, while
 * expandModifier applies to the text alone.
 */
@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    expandModifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    text: String,
    minimumLines: Int = 1,
    readMore: String = "Read More",
    readLess: String = "Read Less"
) {
    // All three values are remembered without keys, so they hold across recompositions of this
    // call. They start over (collapsed, not overflowing, index 0) only when the call enters
    // composition anew.
    var isExpanded by remember { mutableStateOf(false) }
    var isTextOverflowing by remember { mutableStateOf(false) }
    // The initial 0 is never used for cutting: truncation also requires isTextOverflowing, and the
    // callback sets both in the same step.
    var lastCharIndex by remember { mutableStateOf(0) }

    Column(modifier = modifier) {
        ExpandableContent(
            modifier = expandModifier,
            text = text,
            isExpanded = isExpanded,
            isTextOverflowing = isTextOverflowing,
            index = lastCharIndex,
            minimumLines = minimumLines,
            adjustedText = readMore,
            onTextLayout = { textLayoutResult ->
                // Remember where the last visible line ends so the collapsed text can be cut there
                if (!isExpanded && textLayoutResult.hasVisualOverflow) {
                    // Only collapsed layouts are measured. Nothing in this function sets the flag
                    // back to false, so once overflow has been seen the toggle stays; later
                    // collapsed layouts move lastCharIndex only if they still overflow.
                    isTextOverflowing = true
                    // Example: with minimumLines 2, getLineEnd(1) gives the end offset of the
                    // second line, e.g. 80 when the first two lines hold 80 characters.
                    lastCharIndex = textLayoutResult.getLineEnd(minimumLines - 1)
                }
            }
        )

        // Text that fits within minimumLines never sets the flag and so gets no toggle. A click
        // flips isExpanded, which switches ExpandableContent between the full and the cut text and
        // the label between readLess and readMore.
        if (isTextOverflowing) {
            ExpandCollapseButton(
                isExpanded = isExpanded,
                readMore = readMore,
                readLess = readLess,
                onClick = { isExpanded = !isExpanded },
                textStyle = style
            )
        }
    }
}

/**
 * Draws one remark as a white padded block followed by a divider and spacing. A null remark still
 * renders: each text falls back through orDefault and the optional sections are left out. Both
 * callbacks are passed on: onViewAttachmentsClicked to AttachmentRow, and onDropDownClicked, with
 * the remark's scheduleId, to SessionDetailsCard.
 */
@Composable
fun RemarkItemComponent(
    remark: DisciplinaryRemarksModel?,
    onDropDownClicked: (String?) -> Unit,
    onViewAttachmentsClicked: (DisciplinaryRemarksModel) -> Unit
) {

    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the label and type chip whatever width remains after the status
                // text or attachment row on the right is measured.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.remark_type),
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.label_text),
                        fontWeight = FontWeight.W700
                    )
                    Card(
                        modifier = Modifier
                            .padding(4.dp)
                            .wrapContentSize(),
                        backgroundColor = colorResource(id = R.color.chip_background),
                        contentColor = colorResource(id = R.color.chip_text),
                        elevation = 0.dp
                    ) {
                        Text(
                            text = remark?.type.orDefault(),
                            modifier = Modifier.padding(4.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700
                        )
                    }
                }
                // A remark tied to a schedule is a schedule-level remark. It shows the student's
                // attendance status instead of the attachment row, and later the session card. The
                // null check also proves remark is non-null, so the smart cast allows
                // remark.studentAttendanceStatus.
                if (remark?.scheduleId != null) {
                    Text(
                        text = remark.studentAttendanceStatus.orDefault().uppercase(),
                        color = colorResource(id = R.color.chip_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700
                    )
                } else {
                    // AttachmentRow draws nothing for a remark without attachments, so the right
                    // side of this row can be empty.
                    AttachmentRow(
                        selectedDiscipliana = remark,
                        onViewAttachmentsClicked = onViewAttachmentsClicked
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Builds one line shaped like "<staff>  •  <date> at <time>" from three spans: a
                // bold primary-colored name, a bold separator, and a medium-weight label-colored
                // timestamp.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = colorResource(id = R.color.primary_text),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W700
                            )
                        ) {
                            append(remark?.staffName.orDefault())
                        }
                        withStyle(
                            SpanStyle(
                                color = colorResource(id = R.color.separator),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append("  •  ")
                        }
                        withStyle(
                            SpanStyle(
                                color = colorResource(id = R.color.label_text),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W500
                            )
                        ) {
                            // Both the date and the time come from the same remarkTime. Each
                            // falls back through orDefault on its own.
                            val date = formatDayMonthYear(remark?.remarkTime)
                            val time = formatTime(remark?.remarkTime)
                            append(date.orDefault() + " at " + time.orDefault())
                        }
                    }
                )
            }


            // The == true test treats both a null remark and a null displayComment as false, and
            // when it passes it smart-casts remark to non-null for the lines inside. The comment
            // card appears only when the flag is set and the comment is non-empty.
            if (remark?.displayComment == true) {
                if (!remark.comment.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Card(
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            backgroundColor = colorResource(id = R.color.comment_background),
                            elevation = 0.dp
                        ) {
                            // Uses the ExpandableText defaults: the comment collapses to one line
                            // with "Read More" and "Read Less" labels, and gets its toggle only if
                            // it overflows that line.
                            ExpandableText(
                                modifier = Modifier.padding(8.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.secondary_text),
                                    fontSize = 12.sp
                                ),
                                text = remark.comment.orDefault()
                            )
                        }
                    }
                }

            }
            // This is the same check as above. Only schedule-level remarks get the session card.
            if (remark?.scheduleId != null) {
                // remark.scheduleId is read inside the lambda when the arrow is pressed, taken
                // from the remark this composition received.
                SessionDetailsCard(
                    sessionDetails = remark.sessionDetails,
                    onDropDownClicked = {
                        // The screen loads the session details of this schedule.
                        onDropDownClicked(remark.scheduleId)
                    }
                )
            }
        }


        // The divider and the 8dp spacer sit outside the white block and separate this remark from
        // the next one in the list.
        Divider(
            color = colorResource(id = R.color.divider),
            thickness = 1.dp,
        )
        Spacer(modifier = Modifier.padding(8.dp))
    }

}

/**
 * Collapsible card headed by a session-details label and an arrow button. The expanded flag is
 * local and remembered, and the content area exists only while it is true. Inside it, null
 * sessionDetails shows a small accent-colored spinner, and non-null details show four lines:
 * course code, course with program, year with level and session name, then date at time. The card
 * animates its size over 300ms as it opens and closes.
 */
@Composable
fun SessionDetailsCard(
    sessionDetails: SessionDetails?,
    onDropDownClicked: () -> Unit
) {
    var isCardExpanded by remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearEasing)),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.session_details),
                    color = colorResource(id = R.color.label_text),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W700
                )
                // onDropDownClicked runs on every press, whether the card is opening or closing,
                // and before the local flag flips.
                IconButton(
                    onClick = {
                        onDropDownClicked()
                        isCardExpanded = !isCardExpanded
                    }
                ) {
                    Icon(
                        imageVector = if (isCardExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            }
            if (isCardExpanded) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner stays until the caller recomposes this card with non-null
                    // details; nothing here times out or retries.
                    if (sessionDetails != null) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                SessionDetailsText(
                                    sessionDetails.courseCode.orDefault(),
                                    color = colorResource(id = R.color.primary_text)
                                )
                            }
                            Spacer(modifier = Modifier.padding(2.dp))
                            // The format resources take their arguments in order: course name then
                            // program name here, and year, level and session name in the next
                            // line.
                            SessionDetailsText(
                                stringResource(
                                    id = R.string.course_details_format,
                                    sessionDetails.courseName.orDefault(),
                                    sessionDetails.programName.orDefault()
                                )
                            )
                            Spacer(modifier = Modifier.padding(2.dp))
                            SessionDetailsText(
                                stringResource(
                                    id = R.string.schedule_details_format,
                                    sessionDetails.year.orDefault(),
                                    sessionDetails.level.orDefault(),
                                    sessionDetails.sessionName.orDefault()
                                )
                            )
                            Spacer(modifier = Modifier.padding(2.dp))
                            // Joined with " at " the same way as the remark timestamp, giving a
                            // line like "<sessionDate> at <sessionTime>".
                            SessionDetailsText(
                                sessionDetails.sessionDate.orDefault() + " at " + sessionDetails.sessionTime.orDefault()
                            )
                        }
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(id = R.color.accent),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        }
    }

}

/**
 * Shared 12sp semibold line for the session card. color defaults to the label color, resolved from
 * resources during composition, and only the course-code line overrides it with the primary text
 * color.
 */
@Composable
fun SessionDetailsText(text: String, color: Color = colorResource(id = R.color.label_text)) {
    Text(
        text = text,
        fontSize = 12.sp,
        color = color,
        fontWeight = FontWeight.W600
    )
}
