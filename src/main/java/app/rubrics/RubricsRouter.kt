/*
 * Turns the rubrics view model's UI state, collected as Compose state, into RubricsScreen's
 * arguments and recomposes on each new state; missing lists become empty lists.
 */
package app.rubrics

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import rubrics.RubricsViewModel

@SuppressLint("SuspiciousIndentation")
@Composable
fun RubricsRoute(viewModel: RubricsViewModel) {
    val state = viewModel.uiStateFlow.collectAsState()
    val isLoading =state.value.isLoading
    val criteriaList= state.value.criteriaItem?: arrayListOf()
    val dimensionList=state.value.dimensionalItem?: arrayListOf()
    val selectedCriteria=state.value.scoreType
    val totalDueScore=state.value.totalScore

        // Sums every dimension's points over all rubrics; for example, one rubric with points 2
        // and 3 plus another with 4 gives 9.
        val totalScore=
            if (viewModel.rubrics?.isNotEmpty()==true) {
                viewModel.rubrics?.map { it.dimensional.sumOf { it.points } }?.sum()
        }else{
                0
            }

    // Only selected dimensions count, with null points taken as 0; a null list gives null.
    val totalGivenScore=state.value.dimensionalItem?.filter { dimen->
        dimen.isSelected==true
    }?.sumOf { cate->
        cate.points?:0
    }

    val assignmentTitle=viewModel.assignmentTitle

    // The maximum from the rubrics goes to score and the awarded points go to totalScore.
    RubricsScreen(
        isLoading = isLoading,
        criteriaModel = criteriaList,
        dimensionalItem = dimensionList,
        onClickTab = viewModel::selectCriteria,
        scoringType=selectedCriteria,
        maxScore=totalDueScore,
        assignmentName=assignmentTitle,
        score=totalScore,
        totalScore=totalGivenScore,
        onBackClicked=viewModel::navigateHome
    )
}
