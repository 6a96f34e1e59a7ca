/*
 * Builds the Compose pieces of a rubric screen: a card for one rubric level, a tab button for one
 * criterion, a score line and a top app bar with title, subtitle and optional marks. None of the
 * functions hold state. Selection comes in through the isSelected flags on the model objects, and
 * tab clicks go back to the caller through onClickTab, so a tab's highlight changes only after the
 * caller updates the model and recomposes. Colors, fonts, drawables and strings are looked up from
 * resource id objects.
 */
package app.rubrics

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.Dimensional
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.FontRes
import app.ids2.ResourceIds
import app.ui.util.TextFormatter
import rubrics.CriteriaModel

/**
 * Draws one rubric level as a bordered card. A selected level gets the accent border and a points
 * badge next to its name, and an unselected one gets the plain border with no badge.
 */
@Composable
internal fun RubricsItem(dimensionalItem: Dimensional) {
    // The elvis operator turns a null flag into false, so null and false render exactly the same.
    val isSelected = dimensionalItem.isSelected ?: false
    val borderColor = if (isSelected) {
        colorResource(ColorRes.selectedAccent)
    } else {
        colorResource(ColorRes.unselectedBorder)
    }
    // The padding sits outside the border, so two stacked cards leave 8 + 8 = 16dp between their
    // borders.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1f gives the name all the width the badge leaves over, which keeps
                // the badge at the row's end. With no badge, the name fills the whole row.
                Text(
                    text = dimensionalItem.name ?: "",
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = ColorRes.primaryText),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(FontRes.heading))
                )
                // The badge exists only in the selected state, so unselected cards never show
                // points.
                if (isSelected) {
                    // The border is applied before the background, and both use the same 4dp
                    // rounded shape so their corners line up. The padding comes last, so it insets
                    // the number 8dp sideways and 4dp vertically inside the badge.
                    Text(
                        text = "${dimensionalItem.points}",
                        modifier = Modifier
                            .border(
                                1.dp,
                                colorResource(ColorRes.pointsBorder),
                                RoundedCornerShape(4.dp)
                            )
                            .background(
                                colorResource(ColorRes.pointsBackground),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = colorResource(ColorRes.primaryText),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(FontRes.body))
                    )
                }
            }
            // The description sits under the name row and spans the card's inner width. A null
            // description becomes empty text.
            Text(
                text = dimensionalItem.description ?: "",
                color = colorResource(id = ColorRes.primaryText), fontSize = 15.sp,
                fontFamily = FontFamily(Font(FontRes.body))
            )
        }

    }
}

/**
 * Draws a single criterion as an outlined tab button, and a click hands the same item back to the
 * caller. The button's colors follow only item.isSelected.
 */
@Composable
internal fun RubricsTabBar(
    item: CriteriaModel,
    onClickTab: (CriteriaModel) -> Unit
) {
    // A null or blank name becomes an empty string. Newlines turn into spaces, so "Grammar\nUsage"
    // is shown as "Grammar Usage".
    val name = item.name?.takeIf {
        it.isNotBlank()
    }?.replace("\n", " ") ?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Comparing with true maps a null flag to false.
        val isSelected = item.isSelected == true
        // When selected, the border and the fill both use selectedTab, so the border blends into
        // the fill. When unselected, the border color and fill color differ, which gives a visible
        // outline.
        OutlinedButton(
            onClick = { onClickTab(item) },
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 4.dp),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(
                1.dp,
                colorResource(if (isSelected) ColorRes.selectedTab else ColorRes.unselectedBorder)
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = colorResource(
                    if (isSelected) ColorRes.selectedTab else ColorRes.unselectedTab
                ),
                contentColor = colorResource(
                    if (isSelected) ColorRes.selectedAccent else ColorRes.primaryText
                )
            )
        ) {
            Text(
                text = name,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(FontRes.body))
            )
        }
    }
}

/**
 * Shows a bold full-width line: the localized score label in the primary text color, followed by
 * the score in a separate color.
 */
@Composable
internal fun ScoreText(score: Int?) {
    val scoreText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = colorResource(ColorRes.primaryText)
            )
        ) {
            append(stringResource(ResourceIds.scoreLabel))
        }
        // The first positional argument of SpanStyle is the color, so only the number's color
        // changes.
        withStyle(SpanStyle(colorResource(ColorRes.scoreValue))) {
            // The leading space separates the value from the label. For a score of 8, the appended
            // text is " 8".
            append(" ${score}")
        }
    }
    Text(
        text = scoreText,
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}


/**
 * Builds the screen header: a title, a subtitle with an optional coin and marks, and a third marks
 * line, above a divider. FlowRow is an experimental layout API, which is why the opt-in is needed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TitleAppBar(
    title: String,
    subTitle: String,
    onBackClicked: () -> Unit,
    showMarks: String,
    marks: String?
) {
    // The status bar padding keeps the bar below the system status bar. The column then stacks the
    // divider directly under the bar.
    Column(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
        // The fixed 72dp height has to hold up to three single-line texts.
        TopAppBar(
            modifier = Modifier.fillMaxWidth().height(72.dp),
            title = {
                Column(modifier = Modifier.padding(top = 4.dp)) {
                    // The -16dp offset moves drawing only, not the measured space. It pulls the
                    // text left toward the back icon, and all three lines use the same shift so
                    // they stay aligned.
                    Text(
                        text = title,
                        modifier = Modifier.offset(x = (-16).dp),
                        color = colorResource(ColorRes.titleText),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(FontRes.heading)),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // FlowRow lets the coin and marks wrap onto a new line when the subtitle
                    // leaves no room beside it.
                    FlowRow(
                        modifier = Modifier.offset(x = (-16).dp)
                    ) {
                        Text(
                            text = subTitle,
                            color = colorResource(ColorRes.secondaryText),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(FontRes.body)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The coin and marks appear only when showMarks has at least one
                        // non-whitespace character. An empty or all-space string hides both.
                        if (showMarks.isNotBlank()) {
                            Image(
                                painter = painterResource(DrawableRes.pointCoin),
                                contentDescription = "point coin",
                                modifier = Modifier.size(14.dp, 14.dp)
                            )
                            Text(
                                text = showMarks,
                                color = colorResource(ColorRes.titleText),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(FontRes.body)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // The title is compared with the localized string resource, so the check
                    // follows the current locale. When they match, the formatted marks line is
                    // left out.
                    if (title != stringResource(ResourceIds.marksHiddenTitle)) {
                        Text(
                            text = TextFormatter.formatMarks(marks),
                            modifier = Modifier.offset(x = (-16).dp).padding(bottom = 4.dp),
                            color = colorResource(ColorRes.secondaryText),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(FontRes.body)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            },
            navigationIcon = {
                IconButton(onClick = { onBackClicked() }) {
                    // The arrow is tinted with the title color so it matches the title text
                    // against the white bar.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = colorResource(ColorRes.titleText)
                    )
                }
            },
            backgroundColor = Color.White,
            contentColor = Color.White,
            elevation = 0.dp
        )
        // The bar's elevation is 0dp, so this divider is the only line separating the header from
        // the content below.
        Divider()
    }
}
