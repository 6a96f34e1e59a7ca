package assignment.overdue.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel
import app.data.model.SortField
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.todo.route.TodoFilteredContent
import app.ui.assignment.AssignmentsTopBar
import app.ui.assignment.DropDownCard
import app.ui.assignment.deliveriesBottomSheet
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import kotlinx.coroutines.launch

/**
 * Overdue assignments, grouped by the chosen sort key ([filterCardUiModel]: due date, courses,
 * status or category). The drop-down opens the sort sheet: choosing a row calls [toggleFilter],
 * applying calls [showFilterModal] with the chosen row, reset calls [onRetry]. A card tap calls
 * [onPelviToClicked].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OverdueAssignmentScreen(
    onBackClicked: () -> Unit,
    overdueList: List<OverdueItem>,
    onPelviToClicked: (OverdueItem) -> Unit,
    filterCardUiModel: String?,
    filterList: List<RadioGroupModel>,
    toggleFilter: (Int) -> Unit,
    showFilterModal: (RadioGroupModel) -> Unit,
    onRetry: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {
            deliveriesBottomSheet(
                title = stringResource(id = ResourceIds.bottomSheetTitle),
                items = filterList,
                onRadioItemSelected = toggleFilter,
                onApplyClicked = { coroutineScope.launch { sheetState.hide() } },
                onCourseSelected = { item ->
                    showFilterModal(item)
                    coroutineScope.launch { sheetState.hide() }
                },
                isFilter = true,
                onResetClicked = {
                    onRetry()
                    coroutineScope.launch { sheetState.hide() }
                }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        sheetElevation = 4.dp
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AssignmentsTopBar(
                    title = "Overdue",
                    icon = Icons.Default.ArrowBack,
                    onIconClicked = onBackClicked
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = ColorRes.screenBackground))
                    .padding(paddingValues)
            ) {
                DropDownCard(
                    modifier = Modifier
                        .fillMaxWidth(0.35f)
                        .padding(start = 8.dp),
                    value = TextFormatter.orEmpty(filterCardUiModel),
                    onClick = { coroutineScope.launch { sheetState.show() } }
                )

                val groups: Map<String, List<OverdueItem>> = when (filterCardUiModel) {
                    SortField.COURSES.value -> overdueList.groupBy {
                        "${TextFormatter.orEmpty(it.courseCode)} - ${TextFormatter.orEmpty(it.courseName)}"
                    }
                    SortField.STATUS.value -> overdueList.groupBy { TextFormatter.toCapitalized(it.status) }
                    SortField.CATEGORY.value -> overdueList.groupBy { TextFormatter.orEmpty(it.category) }
                    // Due date: one group per due day, in list order.
                    else -> overdueList.groupBy { DateUtils2.formatMonthDayYear(it.publishedDate) }
                }

                if (overdueList.isNotEmpty()) {
                    LazyColumn {
                        groups.forEach { (title, items) ->
                            item { TodoFilteredContent(title, items, onPelviToClicked) }
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(ResourceIds.noTodoItems),
                            color = Color.Black.copy(alpha = 0.5f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
