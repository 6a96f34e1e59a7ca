/*
 * Renders the rubric screen for an assignment: a top bar with a title, the assignment name and a
 * score summary, then either a centred progress indicator while loading or the rubric content. The
 * content is a horizontally scrolling row of criteria tabs above a vertical list that starts with
 * the total score and then shows each dimensional item. Tab clicks and back presses go up through
 * the callbacks, and the screen keeps no state of its own.
 */
package app.rubrics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.component.CircularProgressBar
import com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics.Dimensional
import rubrics.CriteriaModel

@Composable
fun RubricsScreen(
    isLoading: Boolean?,
    criteriaModel: List<CriteriaModel>,
    dimensionalItem: List<Dimensional>,
    onClickTab: (criteriaModel: CriteriaModel) -> Unit,
    assignmentName: String?,
    scoringType: String?,
    maxScore: Int?,
    score: Int?,
    totalScore: Int?,
    onBackClicked:()->Unit
) {

    // The scoring type is matched without regard to case against "Points" and then "Percentage"; a
    // null or any other value falls through to the "other" label.
    val scoreType =if(scoringType.equals("Points", ignoreCase = true))stringResource(ResourceIds.scoringTypePoints,"")
    else if (scoringType.equals("Percentage", ignoreCase = true))stringResource(ResourceIds.scoringTypePercentage,"")
    else stringResource(ResourceIds.scoringTypeOther,"")
    // The summary is built from score, maxScore and the chosen label, so score 8, maxScore 10 with
    // "points" passes "8", "10" and the points label to the format.
    val scoreSummary = stringResource(ResourceIds.scoreSummaryFormat,score.toString(),
        maxScore.toString(),scoreType)
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes.rubricsScreenBackground)),
        topBar = {
            TitleAppBar(
                stringResource(ResourceIds.rubricsTitle),
                stringResource(ResourceIds.assignmentNameFormat,assignmentName?:"",""),
                { onBackClicked() },
                scoreSummary, null
            )
        },
    ) { padding ->
        Divider()
        // Only an explicit true shows the spinner; both false and null render the content instead.
        if (isLoading == true)
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressBar(isLoading)
            }
        else
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                LazyRow {
                    items(criteriaModel.size){
                        // Each tab is bound to its criterion by index, and clicks are passed on to
                        // the caller's onClickTab.
                        RubricsTabBar(item = criteriaModel[it], onClickTab = { onClickTab(it) },)
                    }
                }
                LazyColumn {
                    item {
                        // The total score is the first list item, so it scrolls together with the
                        // rubric items below it.
                        ScoreText(totalScore)
                    }

                    items(dimensionalItem.size){
                        RubricsItem(dimensionalItem[it])
                    }

                }
            }
    }

}
