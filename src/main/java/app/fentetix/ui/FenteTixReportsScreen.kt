/*
 * Shows a list of grade reports, with an academic-year filter and a course filter, and shares one
 * modal bottom sheet among three kinds of content. The `sectionType` state decides which content
 * the sheet shows. The dropdown cards and the report cards set `sectionType` first and then open
 * the sheet from a coroutine. The `gradeReportsItem` state holds the report last tapped. The
 * details sheet reads it, and so does the export path, which either calls the export callback
 * directly or first asks the user to pick a folder through a document-tree picker. While
 * `isLoading` is true, a spinner replaces the whole list area.
 */
package app.fentetix.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.assignment.GradeReportsItem
import app.assignment.RadioGroupModel
import app.ids2.ResourceColors
import app.ids2.ResourceIds
import app.ui.assignment.AssignmentsTopBar
import app.ui.assignment.deliveriesBottomSheet
import app.ui.assignment.DropDownCard
import app.ui.assignment.fenteTixReportCard
import app.ui.assignment.viewDetailsBottomSheet
import app.ui.component.CircularProgressBar
import app.ui.orZero
import app.ui.util.toDate
import app.ui.util.toDisplayDate
import app.ui.util.toDisplayTime
import app.ui.util.toYearText
import gradereport.ReportSection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless apart from sheet, selection and snackbar state. All data and actions come from the
 * caller. The nullable flags `isLoading` and `canExportWithoutPicker` count as true only when they
 * are exactly `true`, so a null value behaves like false.
 */
@Composable
fun FenteTixReportsScreen(
    onIconClicked: () -> Unit,
    academicYear: String,
    courseTitle: String,
    year: Int?,
    gradeReports: List<GradeReportsItem>,
    onViewAssignmentReportsClicked: (GradeReportsItem) -> Unit,
    radioItemList: List<RadioGroupModel>,
    onApplyClicked: (RadioGroupModel,String) -> Unit,
    onRadioItemSelected: (Int,String) -> Unit,
    updateBottomSheetStatus: (String) -> Unit,
    courseList: List<RadioGroupModel>,
    isLoading: Boolean?,
    onResetClicked:()->Unit,
    exportCurricularReport: (courseId: String?,fileUri: Uri?) -> Unit,
    canExportWithoutPicker:Boolean?
) {
    // `sheetState.show`, `sheetState.hide` and `showSnackbar` are suspend functions, so every
    // click handler below launches them in this composition-bound scope.
    val coroutineScope = rememberCoroutineScope()
    // With `skipHalfExpanded` set, the sheet moves only between the hidden and fully expanded
    // states.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Compared against the `ReportSection` values in `sheetContent`. If it matches none of
    // CALENDAR, COURSES or DETAILS, the sheet renders nothing. It starts as COURSES.
    var sectionType by remember { mutableStateOf(ReportSection.COURSES.value) }

    // Set only when a report card is clicked. It stays set after the sheet is hidden, so a later
    // export result still refers to the last report the user opened.
    var gradeReportsItem by remember { mutableStateOf<GradeReportsItem?>(null) }

    val snackbarHostState = remember { SnackbarHostState() }

    // Resolved here because `stringResource` can only be called during composition, not inside the
    // click lambda that shows the snackbar.
    val title = stringResource(ResourceIds.emptyCourseListMessage)

    // Receives the folder picked after the launch at the export button. Only `RESULT_OK` triggers
    // the export, so a cancelled picker does nothing. The course id is read from
    // `gradeReportsItem` when the result arrives.
    val export = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            exportCurricularReport(
                gradeReportsItem?.courseId,
                activityResult.data?.data
            )
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 4.dp,
        sheetContent = {
            if (sectionType == ReportSection.CALENDAR.value) {
                // The calendar sheet forwards index changes and the chosen item, both tagged
                // CALENDAR, to the caller. Choosing an item also hides the sheet. Its apply button
                // only hides the sheet and sends nothing.
                deliveriesBottomSheet(title = stringResource(ResourceIds.calendarSheetTitle),
                    items = radioItemList,
                    onRadioItemSelected = { selectedIndex ->
                        onRadioItemSelected(selectedIndex, ReportSection.CALENDAR.value)
                    },
                    onCourseSelected = { selectedItem ->
                        onApplyClicked(selectedItem, ReportSection.CALENDAR.value)
                        coroutineScope.launch { sheetState.hide() }
                    },
                    onApplyClicked = {
                        coroutineScope.launch { sheetState.hide() }
                    }
                )
            } else if (sectionType == ReportSection.COURSES.value) {
                // The same course-list sheet as the calendar one, fed by `courseList` and tagged
                // COURSES. It is also shown in filter mode, which adds a reset action.
                deliveriesBottomSheet(title = stringResource(ResourceIds.coursesTitle),
                    items = courseList,
                    onRadioItemSelected = { selectedIndex ->
                        onRadioItemSelected(selectedIndex, ReportSection.COURSES.value)
                    },
                    onCourseSelected = { selectedItem ->
                        onApplyClicked(selectedItem, ReportSection.COURSES.value)
                        coroutineScope.launch { sheetState.hide() }
                    },
                    onApplyClicked = {
                        coroutineScope.launch { sheetState.hide() }
                    },
                    isFilter = true,
                    onResetClicked = {
                        coroutineScope.launch {
                            // Reset is called before `hide` inside the same coroutine, so the
                            // caller's reset runs before the sheet animation starts.
                            onResetClicked()
                            sheetState.hide()
                        }
                    }
                )
            } else if (sectionType == ReportSection.DETAILS.value) {
                // Guards the case where DETAILS is selected but no report has been stored. The
                // card click sets the report before switching sections, so in practice this is
                // non-null.
                if (gradeReportsItem != null) {
                    // Every field is read with `?.` even after the null check, because a delegated
                    // `var` cannot be smart-cast. Both `percentage` and `finalPercentage` receive
                    // `totalPercentage`.
                    viewDetailsBottomSheet(
                        onCloseClicked = {
                            coroutineScope.launch { sheetState.hide() }
                        },
                        courseName = gradeReportsItem?.courseName,
                        courseCode = gradeReportsItem?.courseCode,
                        programName = gradeReportsItem?.programName,
                        reportStatus = gradeReportsItem?.cutOffStatus,
                        termName = gradeReportsItem?.term,
                        year = gradeReportsItem?.year,
                        grade = gradeReportsItem?.grade,
                        remarks = gradeReportsItem?.remarks,
                        obtainedMark = gradeReportsItem?.obtainedMark,
                        obtainedPercentage = gradeReportsItem?.obtainedPercentage,
                        percentage = gradeReportsItem?.totalPercentage,
                        totalMark = gradeReportsItem?.totalMark,
                        resultStatus = gradeReportsItem?.resultStatus,
                        finalMark = gradeReportsItem?.finalObtainedMark,
                        passMark = gradeReportsItem?.passMark,
                        maxMark = gradeReportsItem?.maxMark,
                        adjustedMark = gradeReportsItem?.adjustedMark,
                        criteriaMark = gradeReportsItem?.criteriaMark,
                        finalPercentage = gradeReportsItem?.totalPercentage,
                        equivalenceMark = gradeReportsItem?.equivalenceMark,
                        academicYearName = gradeReportsItem?.academicYearName,
                        curriculumName = gradeReportsItem?.curriculumName,
                        onExportClicked = {
                            if (canExportWithoutPicker == true) {
                                // No folder is needed on this path, so the Uri argument is null
                                // and the caller decides where the file goes.
                                exportCurricularReport(
                                    gradeReportsItem?.courseId,null)
                            } else {
                                // Asks the user to choose a directory. The chosen tree Uri comes
                                // back through the `export` launcher's result callback.
                                export.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
                            }
                        },
                        isCriteriaBased = gradeReportsItem?.isCriteriaBased,
                        isEquivalence = gradeReportsItem?.isEquivalenceActive,
                        isPublished = gradeReportsItem?.isPublished,
                        isPassed = gradeReportsItem?.isPassed,
                        isFinalised = gradeReportsItem?.isFinalised
                    )
                }
            }
        },
        modifier=Modifier
    ) {
        // The snackbar host is wired to `snackbarHostState`, which the course dropdown uses when
        // there are no courses.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AssignmentsTopBar(
                    title = stringResource(ResourceIds.screenTitle),
                    icon = Icons.Default.ArrowBack,
                    onIconClicked = onIconClicked
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            }
        ) {
            // `padding(it)` applies the Scaffold's inner padding so the content starts below the
            // top bar.
            Column(modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ResourceColors.screenBackground))
                .padding(it)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each card takes half the row through `weight(1f)`. The click sets
                    // `sectionType` before the coroutine starts, so the sheet already has CALENDAR
                    // content when `show` runs. For example, "Academic Year X" is displayed as "AY
                    // X".
                    DropDownCard(
                        modifier = Modifier.weight(1f),
                        // Shortened so the label fits the card
                        value = academicYear.replace("Academic Year", "AY"),
                        onClick = {
                            sectionType = ReportSection.CALENDAR.value
                            coroutineScope.launch {
                                updateBottomSheetStatus(ReportSection.CALENDAR.value)
                                sheetState.show()
                            }
                        },
                    )

                    // An empty title or the literal "All" falls back to the generic courses label.
                    // Any other title is shown as given.
                    DropDownCard(
                        modifier = Modifier.weight(1f),
                        value = if (courseTitle.isEmpty() || courseTitle == "All") {
                            stringResource(ResourceIds.coursesTitle)
                        } else {
                            courseTitle
                        },
                        onClick = {
                            if (courseList.isNotEmpty()) {
                                // Unlike the calendar card, this one changes `sectionType` inside
                                // the coroutine and opens the sheet only when there are courses to
                                // list.
                                coroutineScope.launch {
                                    sectionType = ReportSection.COURSES.value
                                    updateBottomSheetStatus(ReportSection.COURSES.value)
                                    // Waits 100 ms after notifying the caller and before opening
                                    // the sheet. The calendar path opens its sheet without this
                                    // pause.
                                    delay(100)
                                    sheetState.show()
                                }
                            } else {
                                // With an empty course list, no sheet opens. Instead a snackbar
                                // shows the message resolved at the top of the screen.
                                coroutineScope.launch { snackbarHostState.showSnackbar(title) }
                            }
                        },
                    )
                }

                // Content shows when `isLoading` is false or null. Only an exact `true` switches
                // to the spinner branch.
                if (isLoading!=true) {
                    // A null `year` goes through `orZero()` before it is formatted by
                    // `toYearText`.
                    Text(
                        text = stringResource(ResourceIds.reportYearLabel) + " " + year.orZero().toYearText(),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = colorResource(ResourceColors.textPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    if (gradeReports.isNotEmpty()) {
                        LazyColumn{
                            // Each report renders its publish date and time, parsed from
                            // `publishedOn` twice, then the card between two spacers.
                            items(gradeReports) { gradeReportList ->
                                Text(
                                    text = gradeReportList.publishedOn.toDate().toDisplayDate() + ", " +
                                        gradeReportList.publishedOn.toDate().toDisplayTime(),
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    color = colorResource(ResourceColors.textPrimary),
                                    fontSize = 12.sp
                                )
                                Spacer(modifier = Modifier.padding(1.dp))
                                // Clicking the card stores the report, switches to DETAILS and
                                // opens the sheet. Unlike the dropdowns, it does not call
                                // `updateBottomSheetStatus`.
                                fenteTixReportCard(
                                    title = gradeReportList.courseName,
                                    subtitle = gradeReportList.courseCode,
                                    status = gradeReportList.programName,
                                    year = gradeReportList.year,
                                    mark = if (gradeReportList.isEquivalenceActive == true && gradeReportList.isCriteriaBased == false) {
                                        // Used only when equivalence is exactly true and
                                        // criteria-based is exactly false. For example,
                                        // equivalence true with criteria null falls to
                                        // `finalObtainedMark`.
                                        gradeReportList.equivalenceMark
                                    } else {
                                        gradeReportList.finalObtainedMark
                                    },
                                    percentage = if (gradeReportList.isEquivalenceActive != true && gradeReportList.isCriteriaBased != true) {
                                        // Both branches yield `totalPercentage`, so the card's
                                        // percentage does not depend on these two flags.
                                        gradeReportList.totalPercentage
                                    } else {
                                        gradeReportList.totalPercentage
                                    },
                                    passMark = gradeReportList.passMark,
                                    grade = gradeReportList.grade,
                                    remarks = gradeReportList.remarks,
                                    onClick = {
                                        gradeReportsItem = gradeReportList
                                        sectionType = ReportSection.DETAILS.value
                                        coroutineScope.launch { sheetState.show() }
                                    },
                                    onViewAssignmentReportsClicked = {
                                        onViewAssignmentReportsClicked(gradeReportList)
                                    }
                                )
                                Spacer(modifier = Modifier.padding(4.dp))
                            }
                        }
                    } else {
                        // Shown only after loading has finished and the list is empty. It centres
                        // a dimmed message in the remaining space.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(ResourceIds.noReportsMessage),
                                color = Color.Black.copy(alpha = 0.5f),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                } else {
                    // This branch runs only when `isLoading` is exactly true, so the progress
                    // bar's `isVisible` is always true here.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressBar(isVisible = isLoading == true)
                    }
                }
            }
        }
    }
}
