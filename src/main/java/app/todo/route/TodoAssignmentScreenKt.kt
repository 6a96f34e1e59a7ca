package app.todo.route

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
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
import androidx.navigation.NavHostController
import app.assignment.OverdueItem
import app.assignment.RadioGroupModel
import app.data.model.DueFilter
import app.data.model.FilterField
import app.data.model.SubmissionStatus
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.assignment.DropDownCard
import app.ui.assignment.OverdueAssignmentCard
import app.ui.assignment.deliveriesBottomSheet
import app.ui.component.CircularProgressBar
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import velnenor.bottombar.BottomNavigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no filter state of its own: cardText decides how items are grouped, and itemList fills the
 * sheet. assignmentStatus picks the date field used for date-based grouping, publishedDate when
 * PENDING and submittedDate otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TodoAssignmentScreen(
    title: String?,
    itemList: List<RadioGroupModel>,
    todoList: List<OverdueItem>,
    onPelviToClicked: (OverdueItem) -> Unit,
    cardText: String,
    onRadioItemSelected: (Int) -> Unit,
    onApplyClicked: (RadioGroupModel) -> Unit,
    isLoading: Boolean?,
    updateBottomSheetStatus: () -> Unit,
    navController: NavHostController,
    assignmentStatus: SubmissionStatus,
) {
    // With skipHalfExpanded set, show() opens the sheet straight to its expanded state instead of
    // stopping half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scaffoldState =
        rememberScaffoldState(drawerState = drawerState)
    // show() and hide() are suspend functions, so every sheet change runs in this
    // composition-bound scope. Jobs still running when the screen leaves composition are
    // cancelled.
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {
            deliveriesBottomSheet(
                stringResource(id = ResourceIds.bottomSheetTitle),
                itemList,
                onRadioItemSelected,
                {
                    // Dismissing only hides the sheet. It does not call onApplyClicked, so no
                    // choice is applied.
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                }, // Close bottom sheet
                { item ->
                    onApplyClicked(item) // Apply selected option
                    // onApplyClicked runs synchronously before the hide is launched, so the caller
                    // receives the chosen item even if the hide animation is interrupted.
                    coroutineScope.launch { sheetState.hide() } // Close the bottom sheet
                }, false,
                null
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        sheetElevation = 4.dp
    ) {

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            bottomBar = { BottomNavigation(navController) }
        )
        { paddingValues ->

            Column(modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = ColorRes.screenBackground))
                .padding(paddingValues)) {

                Text(
                    text = TextFormatter.orEmpty(title),

                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = colorResource(id = ColorRes.primaryText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // The card shows the current cardText and takes 35% of the row width.
                DropDownCard(
                    modifier = Modifier
                        .fillMaxWidth(0.35f)
                        .padding(start = 8.dp),
                    cardText,
                    onClick = {
                        updateBottomSheetStatus()
                        coroutineScope.launch {
                            // updateBottomSheetStatus runs first. The 100 ms pause means show()
                            // starts only after that callback has returned and a frame may have
                            // recomposed with its changes.
                            delay(100)
                            sheetState.show()
                        }
                    }
                )


                // groupBy keeps keys in order of first appearance, and items keep their list order
                // within each group. For example, statuses pending, released, pending give two
                // sections, with the pending section first.
                val groupedTodoList: Map<String, List<OverdueItem>> = when (cardText) {
                    FilterField.STATUS.value -> todoList.groupBy { TextFormatter.toCapitalized(it.status) }
                    FilterField.CATEGORY.value -> todoList.groupBy { TextFormatter.orEmpty(it.category) }
                    FilterField.COURSES.value -> todoList.groupBy {
                        // The version is added only when it is non-null and non-empty. Code C1,
                        // name Math and version 2 give "C1 - Math - 2". Without a version the key
                        // is "C1 - Math".
                        if (!it.courseVersion.isNullOrEmpty()) {
                            "${TextFormatter.orEmpty(it.courseCode)} - ${TextFormatter.orEmpty(it.courseName)} - ${it.courseVersion}"
                        } else {
                            "${TextFormatter.orEmpty(it.courseCode)} - ${TextFormatter.orEmpty(it.courseName)}"
                        }
                    }

                    // Every item goes into exactly one of the three buckets.
                    FilterField.DUE_DATE.value -> {
                        val dueToday = mutableListOf<OverdueItem>()
                        val upcoming = mutableListOf<OverdueItem>()
                        val pastDue = mutableListOf<OverdueItem>()

                        todoList.forEach {
                            val dateStr =
                                if (assignmentStatus == SubmissionStatus.PENDING) it.publishedDate else it.submittedDate
                            when {
                                // The same calendar day is found by comparing date-only strings
                                // with the item's todayDate. After that, the time decides. A null
                                // result from isPastDateTime is not true, so the item counts as
                                // due today.
                                DateUtils2.formatDateOnly(dateStr) == DateUtils2.formatDateOnly(it.todayDate) -> {
                                    if (DateUtils2.isPastDateTime(dateStr) != true) {
                                        dueToday.add(it)
                                    } else {
                                        pastDue.add(it)
                                    }
                                }

                                // An item on another day that is not past the end of its day is
                                // upcoming, and a null result also lands here. Anything else is
                                // past due.
                                DateUtils2.isPastEndOfDay(dateStr) != true -> upcoming.add(it)
                                else -> pastDue.add(it)
                            }
                        }

                        mapOf(
                            DueFilter.DUE_TODAY.value to dueToday,
                            DueFilter.UPCOMING.value to upcoming,
                            DueFilter.PAST_DUE.value to pastDue
                        )
                    }

                    else -> todoList.reversed().groupBy {
                        // For the default grouping the list is reversed first, so sections and
                        // their items appear in the opposite of the incoming order. The key is the
                        // formatted date and time of the chosen date field.
                        val todoDate = if (assignmentStatus == SubmissionStatus.PENDING)
                            it.publishedDate
                        else it.submittedDate

                        // Items whose publishedDate is blank share the empty-string key. A null
                        // publishedDate is not treated as blank here, so its key is built from the
                        // formatted date.
                        if (it.publishedDate?.isBlank() == true) "" else "${
                            DateUtils2.formatMonthDayYear(
                                todoDate
                            )
                        }, ${DateUtils2.formatTimeAmPm(todoDate)}"
                    }
                }

                // Only true shows the loader, while null and false show the content. The grouping
                // above is computed in either case.
                if (isLoading == true) {
                    // Show loader in center when loading

                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressBar(isVisible = isLoading)
                    }
                } else {
                    if (todoList.isNotEmpty()) {
                        LazyColumn {
                            // Each group becomes one lazy item, so all of a group's cards are
                            // composed together. The lambda's title hides the outer title
                            // parameter.
                            groupedTodoList.forEach { (title, overDueList) ->
                                item {
                                    TodoFilteredContent(title, overDueList,onPelviToClicked)
                                }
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
}

/**
 * Draws nothing for an empty list. The heading depends on the title: a title equal to the
 * capitalized RELEASED or PENDING value becomes a localized heading with the item count, and any
 * other title is shown as it is, without a count.
 */
@Composable
fun TodoFilteredContent(
    title: String?,
    todoList: List<OverdueItem>,
    onPelviToClicked: (OverdueItem) -> Unit,
) {

    if (todoList.isNotEmpty()) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {

            // Localized heading for released and pending groups
            val heading = when (title) {
                // These branches match the keys that STATUS grouping produces through the same
                // toCapitalized call.
                TextFormatter.toCapitalized(SubmissionStatus.RELEASED.value) -> stringResource(
                    id = ResourceIds.releasedHeading
                )
                TextFormatter.toCapitalized(SubmissionStatus.PENDING.value) -> stringResource(
                    id = ResourceIds.pendingHeading
                )
                else -> title
            }

            // heading is used only in the count branch. For example, a pending group of 3 items
            // passes the localized pending heading and formatCount(3) to the headingWithCount
            // format.
            Text(
                text = if (title == TextFormatter.toCapitalized(SubmissionStatus.PENDING.value) ||
                    title == TextFormatter.toCapitalized(SubmissionStatus.RELEASED.value)
                ) stringResource(
                    id = ResourceIds.headingWithCount,
                    TextFormatter.orEmpty(heading),
                    TextFormatter.formatCount(todoList.size)
                ) else TextFormatter.orEmpty(title),
                modifier = Modifier.padding(start = 16.dp),
                color = colorResource(id = ColorRes.primaryText),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )

            // Each card's click passes its own item to onPelviToClicked.
            todoList.forEach { item ->

                OverdueAssignmentCard(
                    title = item.assignmentTitle,
                    courseName = item?.courseName,
                    courseVersion = item?.courseVersion,
                    subject = item.subjectName,
                    score = item.score,
                    status = item.status,
                    isPoints = item.isPoints,
                    remarksCount = item.remarkCount,
                    attachmentsCount = item.attachmentCount,
                    publishedDate = item.publishedDate,
                    onCardClick = { onPelviToClicked(item) }, // Use the item clicked
                    isLate = item.isLate,
                    isEnded = item.isEnded,
                    startDate = item.startDate,
                    endDate = item.endDate,
                    is_upcoming = item.isUpcoming
                )
            }
        }
    }

}
