/*
 * Renders a read-only grade report: a nullable report supplies the top bar subtitle, an assignment
 * count header and then either an empty-state message or a scrolling list of assignment cards. The
 * back icon in the top bar hands control back to the caller through onIconClicked, and nothing
 * else on the screen responds to input.
 */
package app.zenrolix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.assignment.GradeReportsItem
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.assignment.AssignmentsTopBar
import app.ui.assignment.showZenroLixCard
import app.ui.util.TextFormatter
import app.ui.orDefault

/**
 * Every read of report is null-safe, so a null report still renders: a subtitle built from
 * defaults, the count header and the empty-state message.
 */
@Composable
fun ViewZenroLixScreen(
    onIconClicked: () -> Unit,
    report: GradeReportsItem?
) {
    // The Scaffold's content padding is applied after the background, so the screen colour also
    // fills the area reserved for the top bar, while the text and list start below it.
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            AssignmentsTopBar(
                subtitle =
                    // An empty or missing version switches to the formatted code/name title
                    if (report?.courseVersion.isNullOrEmpty()) {
                        // This branch formats code and name through textOrDefault; the other
                        // branch puts all three fields straight into a template with a fixed
                        // separator.
                        stringResource(
                            ResourceIds.courseCodeWithName,
                            TextFormatter.textOrDefault(report?.courseCode),
                            TextFormatter.textOrDefault(report?.courseName)
                        )
                    } else {
                        "${report?.courseCode} - ${report?.courseName} - ${report?.courseVersion}"
                    },
                icon = Icons.Default.ArrowBack,
                onIconClicked = onIconClicked
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(ColorRes.screenBackground))
                    .padding(padding)
            ) {
                // The count comes from the list size, and a null list passes through orDefault
                // before being formatted for the header.
                Text(
                    text = stringResource(
                        ResourceIds.assignmentsCount,
                        TextFormatter.padTwoDigits(report?.viewAssignmentsList?.size.orDefault())
                    ),
                    modifier = Modifier.padding(16.dp, 8.dp),
                    color = colorResource(ColorRes.titleText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Keeping the list in a local val lets the isNullOrEmpty check smart-cast it to
                // non-null for the else branch.
                val list = report?.viewAssignmentsList
                // A null list and an empty list both lead to the empty-state message.
                if (list.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The message is drawn in black at half opacity.
                        Text(
                            text = stringResource(ResourceIds.noAssignmentsAvailable),
                            color = Color.Black.copy(alpha = 0.5f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                } else {
                    // A lazy list composes only the cards that are currently on screen.
                    LazyColumn {
                        // Each item's fields map straight onto card parameters, with subjectName
                        // passed as code and staffName as facultyName. isClickable is false and
                        // onCardClicked does nothing, so the cards are for display only.
                        items(list) { item ->
                            showZenroLixCard(
                                title = item.assignmentTitle,
                                obtainedMark = item.obtainedMark,
                                adjustedMark = item.adjustedMark,
                                totalMark = item.totalMark,
                                assessmentName = item.assessmentType,
                                facultyName = item.staffName,
                                code = item.subjectName,
                                taxonomy = item.taxonomy,
                                onCardClicked = {},
                                isClickable = false,
                            )
                        }
                    }
                }
            }
        }
    )
}
