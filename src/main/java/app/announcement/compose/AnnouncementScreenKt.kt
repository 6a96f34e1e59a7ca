/*
 * Builds an announcements screen in Jetpack Compose: a scaffold with a navigation drawer, a top
 * bar over a count header, filter tabs and a paged list of announcement cards, all wrapped in one
 * modal bottom sheet. A remembered filter mode picks what the sheet shows: the type filter, the
 * priority filter, or one announcement with its attachments. Each path that opens the sheet sets
 * that mode first. The screen keeps little state of its own: announcements, checkbox selections,
 * counts and loading flags come in as parameters, and user actions leave through callbacks, so the
 * caller must recompose with updated values. The sheet and drawer open and close through suspend
 * calls launched from remembered coroutine scopes, and a custom modifier draws a fading scrollbar
 * over lazy lists.
 */
package app.announcement.compose

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import java.net.URLConnection
import kotlinx.coroutines.launch
import app.R
import announcement.AnnouncementCardContent
import announcement.AnnouncementFilterMode
import announcement.AnnouncementItem
import announcement.AnnouncementTypeUiModel
import announcement.AttachmentUiModel
import announcement.DrawerBody
import announcement.SignOutButton
import announcement.StudentDetails
import app.ui.util.DateUtils2
import app.ui.util.extractLinks
import app.ui.util.orDefault
import app.ui.util.toHexColor
import app.ui.booleanOrDefault
import app.ui.isTrue
import app.ui.orZero

/**
 * Drawer header with the student's photo, name and id on a primary-colored strip. An arrow button
 * toggles a collapsible block listing program, term, enrollment date and email. The toggle is
 * local remembered state, so it is not reported to the caller and starts collapsed each time the
 * header enters composition. The photo is requested only when isExpanded is true, which lets the
 * drawer defer loading the image until it is open.
 */
@Composable
fun AnnounceDrawerHeader(
    isExpanded: Boolean?,
    studentName: String,
    studentId: String,
    studentEmailId: String,
    studentImage: String,
    enrolledProgram: String,
    enrolledTerm: String,
    enrolledDate: String
) {
    // Collapsed by default; flipped only by the arrow button below and read both by the icon
    // choice and by AnimatedVisibility.
    var isDetailsVisible by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.primary)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When isTrue does not hold, the model is null. Coil then shows the fallback drawable
            // and makes no network request, so the photo loads only once the drawer reports itself
            // expanded.
            val imageToShow = if (isExpanded.isTrue()) studentImage else null
            // The painter's Fit scale is for decoding, while the Image itself crops into the 64dp
            // circle. The border is drawn after clipping, so it follows the circular outline.
            Image(
                painter = rememberAsyncImagePainter(
                    model = imageToShow,
                    placeholder = painterResource(id = R.drawable.profile_placeholder),
                    fallback = painterResource(id = R.drawable.profile_placeholder),
                    contentScale = ContentScale.Fit
                ),
                contentDescription = "Profile image",
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(BorderStroke(2.dp, ComposeColor.LightGray.copy(alpha = 0.5f)), CircleShape)
                    .background(ComposeColor.White),
                contentScale = ContentScale.Crop
            )
            // weight(1f) makes the name and id column take whatever width the avatar and arrow
            // button leave, which keeps the arrow pinned to the right edge even with long names.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .weight(1f)
            ) {
                Text(
                    text = studentName,
                    color = ComposeColor.White
                )
                Spacer(Modifier.padding(1.dp))
                Text(
                    text = studentId,
                    color = ComposeColor.White
                )
            }
            // Each tap flips the local flag. The icon below shows an up arrow while the details
            // are visible and a down arrow while they are hidden.
            IconButton(onClick = { isDetailsVisible = !isDetailsVisible }) {
                Icon(
                    imageVector = if (isDetailsVisible) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = "DownArrow",
                    modifier = Modifier.size(40.dp),
                    tint = ComposeColor.White
                )
            }
        }

        // The details fade over 1000 ms while the height expands or shrinks with the default spec,
        // so the strip grows smoothly instead of jumping.
        AnimatedVisibility(
            visible = isDetailsVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 1000)) + expandVertically(),
            exit = fadeOut(animationSpec = tween(durationMillis = 1000)) + shrinkVertically()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(20.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.enrolled_program),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.padding(1.dp))
                Text(
                    text = enrolledProgram,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 14.sp
                )
                Spacer(Modifier.padding(5.dp))

                Text(
                    text = stringResource(id = R.string.enrolled_term),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.padding(1.dp))
                Text(
                    text = enrolledTerm,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 14.sp
                )
                Spacer(Modifier.padding(5.dp))

                Text(
                    text = stringResource(id = R.string.enrolled_date),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.padding(1.dp))
                // The raw enrollment date string is passed to DateUtils2 for display; the accepted
                // input format is whatever that helper parses.
                Text(
                    text = DateUtils2.formatDayMonthYear(enrolledDate),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 14.sp
                )
                Spacer(Modifier.padding(5.dp))

                Text(
                    text = stringResource(id = R.string.email_id),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.padding(1.dp))
                Text(
                    text = studentEmailId,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Body of one announcement card: the title with an optional priority badge, an optional type line,
 * and the description with tappable links, cut off after eight lines. A footer shows the
 * attachment count and the publish date. Empty strings decide what is shown: an empty
 * priorityColorCode hides the badge, and an empty type hides the type line and its spacer.
 */
@Composable
fun AnnouncementContent(
    announcementTitle: String,
    announcementPriority: String,
    announcementType: String,
    announcementDescription: String,
    attachmentCount: Int,
    announcementPublishedAt: String,
    priorityColorCode: String
) {

    Column(modifier = Modifier.padding(15.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title
            Text(
                text = announcementTitle,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 2.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
            //Priority
            if (priorityColorCode.isNotEmpty()) {
                // The badge is at most 120dp wide and top-aligned beside the title. Its color
                // comes from toHexColor followed by Color.parseColor, so the converted code must
                // be a string parseColor accepts, such as #RRGGBB. Otherwise parseColor throws
                // IllegalArgumentException during composition.
                Box(
                    modifier = Modifier
                        .widthIn(0.dp, 120.dp)
                        .background(
                            ComposeColor(Color.parseColor(priorityColorCode.toHexColor())),
                            RoundedCornerShape(5.dp)
                        )
                        .align(Alignment.Top),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = announcementPriority,
                        modifier = Modifier.padding(5.dp),
                        color = ComposeColor.White
                    )
                }
            }
        }
        Spacer(Modifier.padding(5.dp))

        // Type
        if (announcementType.length > 0) {
            Text(
                text = announcementType,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.announcement_type_text),
                fontSize = 12.sp
            )
            Spacer(Modifier.padding(5.dp))
        }

        // The URI handler is read here during composition because the tap lambda below runs
        // outside composition and cannot read composition locals itself.
        val uriHandler = LocalUriHandler.current
        // Holds the most recent layout of the description text. onTextLayout writes it and the tap
        // handler reads it to turn a touch position into a character offset. It is remembered
        // without keys, so it survives recompositions, and it stays null until the first layout
        // pass.
        val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
        // Links found in the description are underlined and tagged so that a tap can open them
        val links = extractLinks(announcementDescription)
        // The description is appended once, then each link is styled and tagged on top of it. For
        // "see a.com now" with the link "a.com", the span covers offsets 4 to 9.
        val annotatedString = buildAnnotatedString {
            append(announcementDescription)
            for (url in links) {
                // extractLinks gives the link texts; each is located in the description to style it.
                val start = announcementDescription.indexOf(url).coerceAtLeast(0)
                // indexOf finds only the first occurrence, so a link text that appears twice is
                // styled and tagged at the first place both times. A link text that is not found
                // gives -1, which is raised to 0, so its span starts at the beginning of the text.
                // The end is capped at the text length so addStyle never gets a range past the
                // end.
                val end = (start + url.length).coerceAtMost(announcementDescription.length)
                addStyle(
                    SpanStyle(color = ComposeColor.Blue, textDecoration = TextDecoration.Underline),
                    start,
                    end
                )
                // The tag "URL" must match the tag used in the tap lookup. The annotation's item
                // is the link text itself, which is what gets opened.
                addStringAnnotation("URL", url, start, end)
            }
        }
        // pointerInput is keyed on the annotated string, so the gesture detector restarts when the
        // description changes. Without the key it would keep matching taps against the string
        // captured at first composition.
        Text(
            text = annotatedString,
            modifier = Modifier
                .pointerInput(annotatedString) {
                    // A tap is mapped to a character offset through the last text layout. If a URL
                    // annotation covers that offset, the first one found is opened. Before the
                    // first layout, or on plain text, the tap does nothing.
                    detectTapGestures(onTap = { offset ->
                        layoutResult.value?.let { result ->
                            val position = result.getOffsetForPosition(offset)
                            annotatedString.getStringAnnotations("URL", position, position)
                                .firstOrNull()
                                ?.let { uriHandler.openUri(it.item) }
                        }
                    })
                }
                .fillMaxWidth()
                .wrapContentHeight(),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 8,
            onTextLayout = { layoutResult.value = it },
            style = MaterialTheme.typography.body1
        )
        Spacer(Modifier.padding(5.dp))

        // Footer row: the attachment block on the left and the publish date on the right, pushed
        // apart by SpaceBetween.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_attach_file),
                    contentDescription = "attach file",
                    modifier = Modifier.size(20.dp)
                )
                // attachments_count is a format string that receives the count as its argument, so
                // the wording for zero or one is decided by the resource.
                Text(
                    text = stringResource(id = R.string.attachments_count, attachmentCount),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    fontSize = 12.sp
                )
            }
            Text(
                text = DateUtils2.formatDateOnly(announcementPublishedAt),
                color = colorResource(id = R.color.published_date_text),
                fontSize = 12.sp
            )
        }
    }

}

/**
 * Section heading whose visibility depends only on count: -1 hides it and any other value shows
 * it. For example, 0 shows "Announcements - 0". It fades in over 1000 ms and fades out over a
 * slower 1500 ms while sliding vertically.
 */
@Composable
fun AnnouncementCount(
    count: Int
) {
    AnimatedVisibility(
        visible = count != -1,
        enter = fadeIn(animationSpec = tween(durationMillis = 1000)) + slideInVertically(),
        exit = fadeOut(animationSpec = tween(durationMillis = 1500)) + slideOutVertically()
    ) {
        Text(
            text = "Announcements - $count",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 15.dp, end = 20.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Centered pill-shaped date label. The Int in RoundedCornerShape(60) is a percentage of the size,
 * which rounds the short edges into a capsule.
 */
@Composable
fun AnnouncementDate(
    announcementDate: String
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        Text(
            text = announcementDate,
            modifier = Modifier
                .background(colorResource(id = R.color.date_background), RoundedCornerShape(60))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = colorResource(id = R.color.date_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Content of the bottom sheet for one announcement. From top to bottom it shows a drag handle, the
 * title with an optional priority badge, the type, the sender, the description, then a header row
 * and one row per attachment. Unlike the card, priorityColorCode may be null here. Description
 * links are tagged and opened the same way as in AnnouncementContent.
 */
@Composable
fun AnnouncementDetailsWithAttachmentsBottomSheet(
    announcementTitle: String,
    announcementPriority: String,
    announcementType: String,
    announcementDescription: String,
    attachmentCount: Int,
    onAttachmentUrlClicked: (String) -> Unit,
    announcementPublishedAt: String,
    attachmentItems: List<AttachmentUiModel>,
    announcementSendBy: String,
    priorityColorCode: String?
) {
    // This one state object drives both the attachment LazyColumn and its scrollbar modifier, so
    // the scrollbar reads the same scroll position the list uses.
    val lazyListState = rememberLazyListState()
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.DragHandle, contentDescription = "Drag Handler")
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Title here//
                Text(
                    text = announcementTitle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 4.dp)
                        .align(Alignment.Top),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
                Spacer(Modifier.padding(4.dp))

                // isNullOrEmpty smart-casts priorityColorCode to non-null inside the block. The
                // converted value must still be a color string Color.parseColor accepts.
                if (!priorityColorCode.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .widthIn(0.dp, 120.dp)
                            .background(
                                ComposeColor(Color.parseColor(priorityColorCode.toHexColor())),
                                RoundedCornerShape(5.dp)
                            )
                            .align(Alignment.Top),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = announcementPriority,
                            modifier = Modifier.padding(5.dp),
                            color = ComposeColor.White
                        )
                    }
                }
            }

            // The spacers sit inside the check, so an empty type leaves no blank gap between the
            // title and the sender row.
            if (announcementType.isNotEmpty()) {
                Spacer(Modifier.padding(5.dp))
                Text(
                    text = announcementType,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.announcement_type_text),
                    fontSize = 12.sp
                )
                Spacer(Modifier.padding(5.dp))
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.send_by),
                    color = colorResource(id = R.color.announcement_type_text),
                    fontSize = 12.sp
                )
                Spacer(Modifier.padding(2.dp))
                Text(
                    text = announcementSendBy,
                    color = colorResource(id = R.color.send_by_text),
                    fontSize = 12.sp,
                    lineHeight = 20.sp
                )
            }
            Spacer(Modifier.padding(5.dp))

            val uriHandler = LocalUriHandler.current
            // Layout holder for this sheet's description. It is separate from the card's holder
            // because each Text reports its own layout.
            val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
            // Links found in the description are underlined and tagged so that a tap can open them
            val links = extractLinks(announcementDescription)
            // Same tagging as on the card: the first occurrence of each link text gets blue
            // underline styling and a "URL" annotation.
            val annotatedString = buildAnnotatedString {
                append(announcementDescription)
                for (url in links) {
                    // extractLinks gives the link texts; each is located in the description to style it.
                    val start = announcementDescription.indexOf(url).coerceAtLeast(0)
                    val end = (start + url.length).coerceAtMost(announcementDescription.length)
                    addStyle(
                        SpanStyle(color = ComposeColor.Blue, textDecoration = TextDecoration.Underline),
                        start,
                        end
                    )
                    addStringAnnotation("URL", url, start, end)
                }
            }

            // The description is placed in a single-item LazyColumn capped between 20dp and 200dp.
            // A long text then scrolls inside the sheet instead of pushing the attachments off
            // screen. Unlike the card, no line limit or ellipsis is set.
            LazyColumn(
                modifier = Modifier.heightIn(20.dp, 200.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                item {
                    Text(
                        text = annotatedString,
                        modifier = Modifier.pointerInput(annotatedString) {
                            // Tap handling matches the card: the offset comes from the last
                            // layout, and the first "URL" annotation at that offset is opened
                            // through the URI handler.
                            detectTapGestures(onTap = { offset ->
                                layoutResult.value?.let { result ->
                                    val position = result.getOffsetForPosition(offset)
                                    annotatedString.getStringAnnotations("URL", position, position)
                                        .firstOrNull()
                                        ?.let { uriHandler.openUri(it.item) }
                                }
                            })
                        },
                        fontSize = 14.sp,
                        onTextLayout = { layoutResult.value = it }
                    )
                }

            }
            Spacer(Modifier.padding(5.dp))

            // With no attachments, neither the list nor its header row (count and date) is
            // composed.
            if (attachmentItems.isNotEmpty()) {
                // One attachment or fewer gets a wrap-content height. Two or more get a fixed
                // 300dp box that scrolls with the scrollbar. The header row is item 0, so the
                // scrollbar's item count is attachments plus one; three attachments give four
                // items.
                LazyColumn(
                    modifier = (if (attachmentItems.size <= 1) Modifier.wrapContentHeight() else Modifier.height(300.dp))
                        .simpleVerticalScrollbar(lazyListState),
                    state = lazyListState
                ) {
                    // Header row kept as the first lazy item so it scrolls away together with the
                    // attachments.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = stringResource(id = R.string.attachments_count, attachmentCount),
                                fontSize = 12.sp
                            )
                            Text(
                                text = DateUtils2.formatDateOnly(announcementPublishedAt),
                                fontSize = 12.sp
                            )
                        }
                    }
                    // isImage is guessed from the file name in the URL. For example, "photo.png"
                    // maps to "image/png" and counts as an image, "notes.pdf" does not, and an
                    // unknown extension gives null, which compares as false. The sheet's
                    // attachment callback is passed through unchanged.
                    items(attachmentItems) { attachment ->
                        AttachmentItem(
                            attachmentUiModel = attachment,
                            onAttachmentUrlClicked = onAttachmentUrlClicked,
                            isImage = URLConnection.guessContentTypeFromName(attachment.attachmentUrl.orDefault())
                                ?.startsWith("image/") == true
                        )
                    }

                }
            }
        }
    }
}

/**
 * One filter row: the type name on the left and a checkbox on the right. The checkbox is fully
 * controlled by the model's isSelected. A tap only reports the new value, so it looks unchanged
 * until the caller supplies a model with the updated flag. A null model is rendered through
 * orDefault and booleanOrDefault.
 */
@Composable
fun AnnouncementFilterCheckbox(
    announcementTypeUiModel: AnnouncementTypeUiModel?,
    onCheckedChanged: (Boolean) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name is compared with the exact literal "All", case-sensitive, to bold that entry;
        // every other name uses normal weight.
        Text(
            text = announcementTypeUiModel?.announcementName.orDefault(),
            modifier = Modifier.padding(start = 12.dp),
            fontWeight = if (announcementTypeUiModel?.announcementName == "All") FontWeight.Bold else FontWeight.Normal
        )
        Checkbox(
            checked = announcementTypeUiModel?.isSelected.booleanOrDefault(),
            onCheckedChange = {
                onCheckedChanged(it)
            },
            colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.primary))
        )
    }
}

/**
 * Fills the drawer: the expandable header on top, the menu body from DrawerBody below it, and the
 * sign-out button at the bottom. isExpanded is forwarded to the header, where it controls whether
 * the student photo is loaded.
 */
@Composable
fun AnnouncementNavigationDrawer(
    studentName: String,
    studentId: String,
    studentEmailId: String,
    studentImage: String,
    enrolledProgram: String,
    enrolledTerm: String,
    enrolledDate: String,
    onMenuItemClick: (Int) -> Unit,
    onSignOutClicked: () -> Unit,
    isExpanded: Boolean
) {
    Column(modifier = Modifier.fillMaxSize()) {

        AnnounceDrawerHeader(
            isExpanded,
            studentName,
            studentId,
            studentEmailId,
            studentImage,
            enrolledProgram,
            enrolledTerm,
            enrolledDate
        )

        DrawerBody(
            onMenuItemClick = onMenuItemClick
        )


        // The weighted spacer takes all the height that is left, which pushes the sign-out button
        // to the bottom of the drawer.
        Spacer(modifier = Modifier.weight(1f))

        SignOutButton(onSignOutClicked)
    }
}

/**
 * Priority filter sheet: a title with a close button, a checkbox list that scrolls above 300dp,
 * and Reset and Apply buttons. Checkbox changes are reported as (index, checked) and are not
 * stored here. Both buttons are enabled only while at least one model has isSelected exactly true.
 * Apply calls its callback and then hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnnouncementPriorityBottomSheet(
    announcementTypeUiModels: List<AnnouncementTypeUiModel?>,
    bottomSheetState: ModalBottomSheetState,
    onResetClickedInPriority: () -> Unit,
    onApplyFiltersInPriority: () -> Unit,
    onCheckedChangedInAnnouncementPriority: (Int, Boolean) -> Unit
) {
    // Scope tied to this sheet's composition, used to launch the suspend hide() call from click
    // handlers.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title
            Text(
                text = stringResource(id = R.string.priority_filter_title),
                modifier = Modifier.padding(start = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Closing only hides the sheet. It does not reset or apply anything, so selections
            // made since the last apply stay wherever the caller left them.
            IconButton(onClick = {
                coroutineScope.launch { bottomSheetState.hide() }
            }) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }

        Divider(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp))

        // Checkbox list
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The index is the position in the given list, null entries included, so the caller
            // must apply it to that same list.
            announcementTypeUiModels.forEachIndexed { index, type ->
                AnnouncementFilterCheckbox(
                    announcementTypeUiModel = type,
                    onCheckedChanged = { isChecked ->
                        onCheckedChangedInAnnouncementPriority(index, isChecked)
                    }
                )
            }
        }

        Divider(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reset is disabled when nothing is selected. For example, after the caller clears
            // every isSelected, the button greys out until a box is checked again.
            OutlinedButton(
                onClick = {
                    onResetClickedInPriority()
                },
                modifier = Modifier.weight(1f),
                enabled = announcementTypeUiModels.any { it?.isSelected == true },
                shape = CircleShape,
                border = BorderStroke(1.dp, colorResource(id = R.color.reset_button)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.reset_button))
            ) {
                Text("Reset")
            }

            Spacer(Modifier.padding(10.dp))

            // The caller's callback runs before the hide is launched, so the filter update is
            // requested while the sheet is still closing. The lambda AnnouncementScreen passes
            // also launches a hide.
            Button(
                onClick = {
                    onApplyFiltersInPriority()
                    coroutineScope.launch { bottomSheetState.hide() }
                },
                modifier = Modifier.weight(1f),
                enabled = announcementTypeUiModels.any { it?.isSelected == true },
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = if (announcementTypeUiModels.any { it?.isSelected.booleanOrDefault() }) {
                            // The background resource follows the same any-selected test as
                            // enabled, but through booleanOrDefault instead of an exact comparison
                            // with true.
                            R.color.apply_button
                        } else {
                            R.color.apply_button_disabled
                        }
                    ),
                    contentColor = ComposeColor.White
                )
            ) {
                Text("Apply")
            }


        }
    }
}

/**
 * Root screen. The modal sheet layout wraps the scaffold, its drawer, the list column and a
 * dimming overlay. It keeps only UI state: sheet, drawer and list states, the current sheet mode
 * and the animated scrim color. It triggers paging when the list nears its end. Scaffold content
 * padding is not applied, which is what the lint suppression covers.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnnouncementScreen(
    isScreenDimmed: Boolean,
    announcements: List<AnnouncementItem>,
    priorityTypes : List<AnnouncementTypeUiModel?>,
    announcementTypeUiModels: List<AnnouncementTypeUiModel?>,
    onCheckedChangedInAnnouncementType: (Int, Boolean) -> Unit,
    onCheckedChangedInAnnouncementPriority: (Int, Boolean) -> Unit,
    onResetClickedInTypeBottomSheet: () -> Unit,
    onResetClickedInPriorityBottomSheet: () -> Unit,
    onApplyFiltersInTypeBottomSheet: () -> Unit,
    onApplyFiltersInPriorityBottomSheet: () -> Unit,
    onClearFilterClicked: () -> Unit,
    onAnnouncementViewed: (String, String) -> Unit,
    getAnnouncements: () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
    onSignOutClick: () -> Unit,
    onMenuItemClick: (Int) -> Unit,
    selectedAnnouncement: AnnouncementCardContent?,
    onSelectedAnnounceClicked: (String, String, Int) -> Unit,
    onViewAttachment: (String) -> Unit,
    announcementCount: Int,
    studentDetails: StudentDetails?,
    isTypeFilterSelected: Boolean,
    isPriorityFilterSelected: Boolean,
    onSelectAnnouncementType: () -> Unit,
    onSelectAnnouncementPriority: () -> Unit,
    selectedTypeCount: Int,
    selectedPriorityCount: Int,
    isDrawerOpen: Boolean
) {

    // The sheet starts hidden, and skipHalfExpanded makes show() open it fully instead of stopping
    // halfway.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The drawer state lives inside the scaffold state, and both the top-bar menu button and the
    // drawer's menu items drive it.
    val scaffoldState = rememberScaffoldState(drawerState = rememberDrawerState(DrawerValue.Closed))
    val listState = rememberLazyListState()
    // The only record of which content the sheet shows. It starts at TYPE, is remembered without
    // keys, and is set before every show() so the sheet opens with the matching content.
    val selectedFilter = remember { mutableStateOf(AnnouncementFilterMode.TYPE) }
    val coroutineScope = rememberCoroutineScope()
    // The overlay color animates linearly over 100 ms between transparent black and 50% black as
    // isScreenDimmed changes.
    val scrimColor by animateColorAsState(
        targetValue = ComposeColor.Black.copy(alpha = if (isScreenDimmed) 0.5f else 0f),
        animationSpec = tween(durationMillis = 100, easing = LinearEasing)
    )
    // Wrapping layoutInfo in derivedStateOf lets the paging check below re-run on layout changes
    // without recomposing the whole screen on each scroll frame.
    val layoutInfo by remember { derivedStateOf { listState.layoutInfo } }
    // Load the next page once the second-to-last or the last item is the last visible one
    val shouldLoadMore = remember {
        // With 20 cards, the check becomes true once item 18 or 19 is the last one visible. An
        // empty or not yet laid out list has no visible item, so it stays false. With a single
        // item, the threshold is -1 and any visible item counts.
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 2
        }
    }
    // This call happens directly in composition, so it repeats on every recomposition while the
    // condition holds. The caller has to raise isLoading or isRefreshing to stop repeat calls. If
    // every card fits on screen, the condition stays true and paging continues whenever both flags
    // drop.
    if (shouldLoadMore.value && !isRefreshing && !isLoading) {
        getAnnouncements()
    }

    // The sheet layout encloses the scaffold, so an open sheet and its scrim also cover the drawer
    // and top bar.
    ModalBottomSheetLayout(
        sheetContent = {
            when (selectedFilter.value) {

                // The type sheet gets an Apply lambda that runs the caller's apply and then hides
                // the sheet. The checkbox callback is forwarded unchanged.
                AnnouncementFilterMode.TYPE -> AnnouncementTypeBottomSheet(
                    announcementTypeUiModels,
                    bottomSheetState,
                    { onResetClickedInTypeBottomSheet() },
                    {
                        onApplyFiltersInTypeBottomSheet()
                        coroutineScope.launch { bottomSheetState.hide() }
                    },
                    onCheckedChangedInAnnouncementType
                )

                // The priority sheet is wired the same way, but it reads priorityTypes and reports
                // through the priority callbacks.
                AnnouncementFilterMode.PRIORITY -> AnnouncementPriorityBottomSheet(
                    priorityTypes,
                    bottomSheetState,
                    { onResetClickedInPriorityBottomSheet() },
                    {
                        onApplyFiltersInPriorityBottomSheet()
                        coroutineScope.launch { bottomSheetState.hide() }
                    },
                    onCheckedChangedInAnnouncementPriority
                )

                // While no announcement has been supplied yet, a 1dp transparent column keeps the
                // sheet content from being empty. The real details replace it once the caller
                // passes selectedAnnouncement.
                AnnouncementFilterMode.SINGLE_ANNOUNCEMENT -> {
                    if (selectedAnnouncement != null) {
                        AnnouncementDetailsWithAttachmentsBottomSheet(
                            announcementTitle = selectedAnnouncement.announcementTitle.orDefault(),
                            announcementPriority = selectedAnnouncement.announcementPriority.orDefault(),
                            announcementType = selectedAnnouncement.announcementType.orDefault(),
                            announcementDescription = selectedAnnouncement.announcementDescription.orDefault(),
                            attachmentCount = selectedAnnouncement.announcementAttachments.size.orZero(),
                            onAttachmentUrlClicked = { onViewAttachment(it) },
                            announcementPublishedAt = selectedAnnouncement.publishedAt.orDefault(),
                            attachmentItems = selectedAnnouncement.announcementAttachments,
                            announcementSendBy = selectedAnnouncement.announcementSendBy,
                            priorityColorCode = selectedAnnouncement.priorityColorCode
                        )
                    } else {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(ComposeColor.Transparent)
                        ) {
                        }
                    }
                }

                else -> {}
            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 4.dp
    ) {

            // The drawer receives the student fields through orDefault, so a null studentDetails
            // still renders a header. A menu item first launches the drawer close and then calls
            // the caller right away, without waiting for the close animation.
            Scaffold(
                scaffoldState = scaffoldState,
                drawerContent = {
                    AnnouncementNavigationDrawer(
                        studentName = studentDetails?.studentName.orDefault(),
                        studentId = studentDetails?.studentId.orDefault(),
                        studentEmailId = studentDetails?.studentEmailId.orDefault(),
                        studentImage = studentDetails?.studentImage.orDefault(),
                        enrolledProgram = studentDetails?.enrolledProgram.orDefault(),
                        enrolledTerm = studentDetails?.enrolledTerm.orDefault(),
                        enrolledDate = studentDetails?.enrolledDate.orDefault(),
                        onMenuItemClick = { item ->
                            coroutineScope.launch { scaffoldState.drawerState.close() }
                            onMenuItemClick(item)
                        },
                        onSignOutClicked = onSignOutClick,
                        isExpanded = isDrawerOpen
                    )
                }
            ) {
                // The Box stacks the screen column and the scrim. The scrim is declared last, so
                // it draws on top. It only paints a background, so touches pass through it to the
                // content.
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // The top bar's menu button opens the drawer through a launched suspend
                        // call.
                        AnnouncementTopBar {
                            coroutineScope.launch {
                                scaffoldState.drawerState.open()
                            }
                        }

                        // The count is shown only when it is not -1, so passing -1 hides the
                        // heading.
                        AnnouncementCount(announcementCount)

                        // Picking a tab stores the matching sheet mode and then shows the sheet.
                        // The tab also calls its own type or priority callback, after
                        // onFilterClicked.
                        FilterTabs(
                            onClearFilterClicked = onClearFilterClicked,
                            onFilterClicked = { mode ->
                                selectedFilter.value = mode
                                coroutineScope.launch { bottomSheetState.show() }
                            },
                            prioritySelected = isPriorityFilterSelected,
                            typeSelected = isTypeFilterSelected,
                            onSelectAnnouncementType = onSelectAnnouncementType,
                            onSelectAnnouncementPriority = onSelectAnnouncementPriority,
                            selectedTypeCount = selectedTypeCount,
                            selectedPriorityCount = selectedPriorityCount
                        )


                        // An empty list shows the placeholder instead of the LazyColumn. listState
                        // then has no visible items, so the paging check stays false and no page
                        // request starts from the empty state.
                        if (announcements.isEmpty()) {
                            NoAnnouncementScreen()
                        } else {
                            // Every card is one lazy item, and the shared listState feeds both the
                            // scrollbar and the paging check.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .simpleVerticalScrollbar(listState),
                                state = listState
                            ) {
                                // Each AnnouncementItem groups the cards of one date; the list shows the cards in that order.
                                val cards = announcements.flatMap { it.announcementItem }
                                // The index is the position in the flattened card list. With date
                                // groups of three and two cards, the first card of the second
                                // group has index 3, and that value is what
                                // onSelectedAnnounceClicked receives.
                                items(cards.size) { index ->
                                    val current = cards[index]
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The mode is switched before the callbacks and the
                                                // show(), so the sheet opens on the details content.
                                                // The placeholder fills it until the caller supplies
                                                // selectedAnnouncement.
                                                selectedFilter.value = AnnouncementFilterMode.SINGLE_ANNOUNCEMENT
                                                // The viewed callback gets the publish time and the
                                                // id, in that order; the selection callback then
                                                // gets the id, the title and the flattened index.
                                                onAnnouncementViewed(
                                                    current.publishedAt.orDefault(),
                                                    current.announcementId.orDefault()
                                                )
                                                onSelectedAnnounceClicked(
                                                    current.announcementId.orDefault(),
                                                    current.announcementTitle.orDefault(),
                                                    index
                                                )
                                                coroutineScope.launch { bottomSheetState.show() }
                                            }
                                    ) {
                                        AnnouncementContent(
                                            announcementTitle = current.announcementTitle.orDefault(),
                                            announcementPriority = current.announcementPriority.orDefault(),
                                            announcementType = current.announcementType.orDefault(),
                                            announcementDescription = current.announcementDescription.orDefault(),
                                            attachmentCount = current.announcementAttachments.size,
                                            announcementPublishedAt = current.publishedAt.orDefault(),
                                            priorityColorCode = current.priorityColorCode.orDefault()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Full-size overlay painted with the animated scrim color. When isScreenDimmed
                    // is false it animates to fully transparent.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(scrimColor)
                    )
                }
            }
        }
    }

/**
 * Top bar built by layering: a 56dp background image stretched with FillBounds, with a TopAppBar
 * on top whose primary color is 70% opaque, so the image shows through. The bar's own elevation is
 * zero, and the 12dp shadow comes from the surrounding Surface. The menu icon calls the caller's
 * drawer-open callback.
 */
@Composable
fun AnnouncementTopBar(
    onNavigationDrawerOpen: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = ComposeColor.White,
        elevation = 12.dp
    ) {
        Box {
            Image(
                painter = painterResource(id = R.drawable.top_bar_background),
                contentDescription = "top-bar background",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                contentScale = ContentScale.FillBounds
            )
            TopAppBar(
                title = { Text("Announcements") },
                navigationIcon = {
                    IconButton(onClick = { onNavigationDrawerOpen() }) {
                        Icon(Icons.Filled.Menu, contentDescription = null)
                    }
                },
                backgroundColor = colorResource(id = R.color.primary).copy(alpha = 0.7f),
                contentColor = ComposeColor.White,
                elevation = 0.dp
            )
        }
    }
}

/**
 * Type filter sheet. Its layout and rules match the priority sheet: a controlled checkbox list
 * reported by index, and Reset and Apply enabled only while some model has isSelected exactly
 * true. The difference is that Apply always uses the apply_button background.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnnouncementTypeBottomSheet(
    announcementTypeUiModels: List<AnnouncementTypeUiModel?>,
    bottomSheetState: ModalBottomSheetState,
    onResetClickedInAnnouncementTypeBottomSheet: () -> Unit,
    onApplyFiltersInTypeBottomSheet: () -> Unit,
    onCheckedChangedInAnnouncementType: (Int, Boolean) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //  Title
            Text(
                text = stringResource(id = R.string.type_filter_title),
                modifier = Modifier.padding(start = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The close button only hides the sheet; it neither applies nor resets the current
            // selections.
            IconButton(onClick = {
                coroutineScope.launch { bottomSheetState.hide() }
            }) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }

        Divider(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp))

        // Checkbox list
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState())
        ) {

            // The index reported is the position in announcementTypeUiModels, null entries
            // included, so the caller must update that same list.
            announcementTypeUiModels.forEachIndexed { index, type ->

                AnnouncementFilterCheckbox(
                    announcementTypeUiModel = type,
                    onCheckedChanged = { isChecked ->
                        onCheckedChangedInAnnouncementType(index, isChecked)
                    }
                )
            }
        }
        // Divider
        Divider(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reset Button
            OutlinedButton(
                onClick = {
                    onResetClickedInAnnouncementTypeBottomSheet()
                },
                modifier = Modifier.weight(1f),
                enabled = announcementTypeUiModels.any { it?.isSelected == true },
                shape = CircleShape,
                border = BorderStroke(1.dp, colorResource(id = R.color.reset_button)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.reset_button))
            ) {
                Text("Reset")
            }

            Spacer(Modifier.padding(10.dp))

            // Apply Button
            Button(
                onClick = {
                    onApplyFiltersInTypeBottomSheet()
                    coroutineScope.launch { bottomSheetState.hide() }
                },
                modifier = Modifier.weight(1f),
                enabled = announcementTypeUiModels.any { it?.isSelected == true },
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.apply_button),
                    contentColor = ComposeColor.White
                )
            ) {
                Text("Apply")
            }
        }
    }
}

/**
 * One bordered attachment row. Tapping it anywhere, padding included, reports the attachment URL
 * through orDefault. When isImage is true, a 200dp cropped preview is loaded above the name.
 * Otherwise a PDF icon precedes the name, whatever the file's actual type.
 */
@Composable
fun AttachmentItem(
    attachmentUiModel: AttachmentUiModel?,
    onAttachmentUrlClicked: (String) -> Unit,
    isImage: Boolean
) {
    Surface(
        modifier = Modifier
            .clickable { onAttachmentUrlClicked(attachmentUiModel?.attachmentUrl.orDefault()) }
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 10.dp),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, ComposeColor.LightGray)
    ) {
        Column {

            if (isImage) {
                // Coil loads the preview from the attachment URL and shows the placeholder
                // drawable while loading. No error or fallback painter is given.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = attachmentUiModel?.attachmentUrl,
                        placeholder = painterResource(id = R.drawable.attachment_placeholder),
                        contentScale = ContentScale.Fit
                    ),
                    contentDescription = "attachment image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (!isImage) {
                    Icon(
                        imageVector = Icons.Filled.PictureAsPdf,
                        contentDescription = "announcement pdf",
                        tint = colorResource(id = R.color.pdf_icon_tint)
                    )
                    Spacer(Modifier.padding(5.dp))
                }
                Text(text = attachmentUiModel?.attachmentName.orDefault())
            }
        }
    }
}

/**
 * Filter bar. A "clear filter" action appears only while a type or priority filter is active. Two
 * tabs follow, each bordered and tinted in the primary color when its filter is active, with the
 * selected count shown. Clicking a tab or its arrow calls onFilterClicked with the tab's mode
 * first, then the tab's own select callback.
 */
@Composable
fun FilterTabs(
    onClearFilterClicked: () -> Unit,
    onFilterClicked: (AnnouncementFilterMode) -> Unit,
    prioritySelected: Boolean,
    typeSelected: Boolean,
    onSelectAnnouncementType: () -> Unit,
    onSelectAnnouncementPriority: () -> Unit,
    selectedTypeCount: Int,
    selectedPriorityCount: Int
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both the icon and the text call onClearFilterClicked, which gives the small 18dp icon a
        // larger tap target beside it.
        if (typeSelected || prioritySelected) {
            IconButton(
                onClick = {
                    onClearFilterClicked()
                },
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(18.dp)
            ) {
                Icon(Icons.Filled.Clear, contentDescription = null)
            }
            Text(
                text = stringResource(id = R.string.clear_filter),
                modifier = Modifier
                    .clickable { onClearFilterClicked() }
                    .padding(horizontal = 4.dp),
                color = colorResource(id = R.color.primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Border, content color, background and text color all follow typeSelected, so the tab's
        // whole look comes from that one flag.
        Surface(
            modifier = Modifier
                .padding(8.dp)
                .border(
                    1.dp,
                    if (typeSelected) colorResource(id = R.color.primary) else ComposeColor.LightGray,
                    RoundedCornerShape(10.dp)
                )
                .clickable {
                    onFilterClicked(AnnouncementFilterMode.TYPE)
                    onSelectAnnouncementType()
                },
            shape = RoundedCornerShape(10.dp),
            contentColor = if (typeSelected) colorResource(id = R.color.selected_tab_background) else ComposeColor.Transparent
        ) {
            Row(
                modifier = Modifier
                    .background(if (typeSelected) colorResource(id = R.color.selected_tab_background) else ComposeColor.Transparent)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With three selected types the label reads "Type  (3)", since the leading space
                // of " (3)" follows "Type ". When unselected it reads "Type ".
                Text(
                    text = "Type " + if (typeSelected) {
                        " ($selectedTypeCount)"
                    } else {
                        ""
                    },
                    modifier = Modifier.padding(start = 8.dp, end = 10.dp),
                    color = if (typeSelected) colorResource(id = R.color.primary) else ComposeColor.Black,
                    fontSize = 14.sp
                )
                // The arrow repeats the tab's actions. Its IconButton consumes the click, so the
                // surrounding clickable does not also fire and the callbacks run once per tap.
                IconButton(
                    onClick = {
                        onFilterClicked(AnnouncementFilterMode.TYPE)
                        onSelectAnnouncementType()
                    },
                    modifier = Modifier.size(20.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        tint = if (typeSelected) colorResource(id = R.color.primary) else ComposeColor.Black
                    )
                }
            }
        }

        Surface(
            modifier = Modifier
                .padding(8.dp)
                .border(
                    1.dp,
                    if (prioritySelected) colorResource(id = R.color.primary) else ComposeColor.LightGray,
                    RoundedCornerShape(10.dp)
                )
                .clickable {
                    onFilterClicked(AnnouncementFilterMode.PRIORITY)
                    onSelectAnnouncementPriority()
                },
            shape = RoundedCornerShape(10.dp),
            contentColor = if (prioritySelected) colorResource(id = R.color.selected_tab_background) else ComposeColor.Transparent
        ) {
            Row(
                modifier = Modifier
                    .background(if (prioritySelected) colorResource(id = R.color.selected_tab_background) else ComposeColor.Transparent)
                    .padding(5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With two selected priorities the label reads "Priority (2)". When unselected it
                // reads "Priority ".
                Text(
                    text = "Priority " + if (prioritySelected) {
                        "($selectedPriorityCount)"
                    } else {
                        ""
                    },
                    modifier = Modifier.padding(start = 8.dp, end = 10.dp),
                    color = if (prioritySelected) colorResource(id = R.color.primary) else ComposeColor.Black,
                    fontSize = 14.sp
                )
                IconButton(
                    onClick = {
                        onFilterClicked(AnnouncementFilterMode.PRIORITY)
                        onSelectAnnouncementPriority()
                    },
                    modifier = Modifier.size(20.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        tint = if (prioritySelected) colorResource(id = R.color.primary) else ComposeColor.Black
                    )
                }
            }
        }
    }
}

/**
 * Empty-state view: an icon and a message centered in all the space the list would occupy.
 */
@Composable
fun NoAnnouncementScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_announcement),
            contentDescription = "Announcement",
            modifier = Modifier.size(60.dp),
            tint = colorResource(id = R.color.empty_icon_tint)
        )
        Spacer(Modifier.padding(5.dp))
        Text(text = stringResource(id = R.string.no_announcements))

    }
}

/**
 * Draws a gray bar on the right edge of a lazy list. It fades in to 50% alpha over 400 ms while
 * scrolling and fades out over 200 ms after scrolling stops. The bar's geometry assumes every item
 * has the same height: the viewport height divided by the total item count gives the height per
 * item. The bar's offset is the first visible index times that height, and its length is the
 * number of visible items times that height.
 */
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
    width: Dp = 8.dp
): Modifier = composed {
    composed {
        val targetAlpha = if (state.isScrollInProgress) .5f else 0f
        // Both the target and the duration are read from isScrollInProgress on each recomposition,
        // so starting a scroll uses the 400 ms fade and stopping uses the 200 ms fade.
        val duration = if (state.isScrollInProgress) 400 else 200
        val alpha = animateFloatAsState(
            targetValue = targetAlpha,
            animationSpec = tween(durationMillis = duration), label = ""
        )

        drawWithContent {
            // The list is drawn first, so the bar paints on top of the items.
            drawContent()

            val firstVisibleElementIndex = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index
            // Drawing continues after scrolling ends until the fade-out reaches zero alpha, which
            // lets the bar disappear gradually.
            val needDrawScrollbar = state.isScrollInProgress || alpha.value > 0

            if (needDrawScrollbar) {
                // An empty list has no first visible item and skips drawing. The same guard
                // ensures totalItemsCount is at least one before it is used as a divisor.
                if (firstVisibleElementIndex != null) {
                    // Example: a 1000px viewport with 20 items gives 50px per item. If item 5 is
                    // first and four items are visible, the bar starts at 250px and is 200px tall.
                    val elementHeight = this.size.height / state.layoutInfo.totalItemsCount
                    val scrollbarOffsetY = firstVisibleElementIndex * elementHeight
                    val scrollbarHeight = state.layoutInfo.visibleItemsInfo.size * elementHeight

                    // The bar's left edge is the width inset from the right side, so it overlays
                    // the last 8dp of the list content instead of taking layout space.
                    drawRoundRect(
                        color = ComposeColor.Gray,
                        topLeft = Offset(this.size.width - width.toPx(), scrollbarOffsetY),
                        size = Size(width.toPx(), scrollbarHeight),
                        cornerRadius = CornerRadius(4.dp.toPx()),
                        alpha = alpha.value
                    )

                }
            }
        }
    }
}
