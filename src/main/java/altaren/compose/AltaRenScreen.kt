/*
 * Draws a scaffold with a back-arrow top bar and a body that shows a count of released
 * assignments, then either an empty-state message or a lazy list of cards. Data comes in only
 * through the parameters. The screen holds no state of its own and reports back navigation and
 * card taps through the two callbacks. A null list and an empty list are handled the same way.
 */
package altaren.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import app.assignment.OverdueItem
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.assignment.AssignmentsTopBar
import app.ui.assignment.showZenroLixCard
import app.ui.orDefault
import app.ui.util.padTwoDigits

/**
 * Both the list and its items may be null. A null item still gets a card with all-null fields, and
 * tapping it passes null to onViewAltaRenClicked.
 */
@Composable
internal fun AltaRenScreen(
    onIconClicked: () -> Unit,
    releasedAssignments: List<OverdueItem?>?,
    onViewAltaRenClicked: (OverdueItem?) -> Unit,
) {
    // The content lambda's padding is applied to the body column so the count and list start below
    // the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AssignmentsTopBar(
                title = stringResource(id = ResourceIds.screenTitle),
                icon = Icons.Default.ArrowBack,
                onIconClicked = onIconClicked,
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = ColorRes.screenBackground))
                    .padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The list size, or orDefault's fallback when the list is null, is formatted by
                // padTwoDigits and inserted into the assignmentCount string.
                Text(
                    modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
                    text = stringResource(
                        id = ResourceIds.assignmentCount,
                        padTwoDigits(releasedAssignments?.size.orDefault())
                    ),
                    color = colorResource(id = ColorRes.countText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // isNullOrEmpty also smart-casts the list to non-null in the else branch, which
                // lets items() take it directly.
                if (releasedAssignments.isNullOrEmpty())
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Half-opacity black message, centered in a column that fills the space
                        // left under the count.
                        Text(
                            text = stringResource(id = ResourceIds.emptyAssignments),
                            color = Color.Black.copy(alpha = 0.5f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    } else LazyColumn() {
                        // There is one card per entry, and its click lambda captures that entry,
                        // so each card reports its own item; isClickable is always true here.
                        items(releasedAssignments) { altaRen ->
                            showZenroLixCard(
                                title = altaRen?.assignmentTitle,
                                obtainedMark = altaRen?.obtainedMark,
                                totalMark = altaRen?.totalMark,
                                assessmentName = altaRen?.assessmentType,
                                facultyName = altaRen?.publishedBy,
                                code = altaRen?.subjectName,
                                taxonomy = altaRen?.taxonomy,
                                onCardClicked = {
                                    onViewAltaRenClicked.invoke(
                                        altaRen,
                                    )
                                },
                                isClickable = true
                            )
                        }
                    }
            }
        }
    )
}
