/*
 * Draws a course's sessions screen in Jetpack Compose: an image header with course and program
 * details and tabs, an attendance summary card, and a pull-to-refresh list of session cards.
 * MySessionsScreen takes all data as parameters and passes events out through callbacks for tab
 * changes, back, refresh and session taps. It lays out CourseDetailsTopBar,
 * CourseAttendanceDetails and CourseDetailContainer, and the container turns each
 * CourseItemUiModel into a CourseDetailCard. The only local state is a remembered Boolean per
 * section that opens an expandable menu: the warning text in the top bar and the late-rule table
 * in the attendance card. A refresh only calls onRefreshing(true), so the caller must later pass
 * isRefreshing = false to hide the indicator.
 */
package app.lecture.mysessions

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.R
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.sessionlist.SessionTabItem
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.component.CircularProgressBar
import app.ui.component.CustomTabRow
import app.ui.util.DateUtils2
import app.ui.util.ExpandableMenu
import app.ui.util.emptyText
import app.ui.util.orDefault
import app.ui.orDefault
import app.ui.util.orEmptyText
import app.ui.util.formatSessionDate
import app.ui.util.roundOff
import app.ui.util.toTitleCase
import app.data.model.AttendanceStatus
import app.data.model.ConnectivityState
import app.data.model.TaskStatus
import app.sessions.CourseItemUiModel
import app.sessions.LateConfigUiModel

/**
 * Stateless entry point: every value comes from the caller and every user action goes back through
 * a lambda, so a recomposition with new arguments is the only way the screen changes. Nullable
 * summary values are defaulted here before they reach the child composables, which take mostly
 * non-null types. isEnabled controls the late-absent counter in the summary card, while isActive
 * controls both the warning label in the top bar and late handling in the session cards. These are
 * separate flags, so the two late features can differ.
 */
@Composable
fun MySessionsScreen(
    tabTitles:ArrayList<SessionTabItem?>,
    onTabSelected:(Int)->Unit,
    selectedTab:Int,
    onBackIconPressed:()->Unit,
    courseName:String?,
    programName: String?,
    year: String?,
    level: String?,
    term: String?,
    presentCount: Int?,
    lateCount: Int?,
    absentCount: Int?,
    totalCount: Int?,
    lateRate: Double?,
    warningText:String?,
    courseItemList:List<CourseItemUiModel>?,
    showWarning:Boolean,
    onRefreshing:(Boolean)->Unit,
    isRefreshing:Boolean,
    onSessionDetailsClicked:(CourseItemUiModel)->Unit,
    isTablet:Boolean,
    index: Int,
    isOffline:Boolean,
    isSelected:Boolean,
    isActive:Boolean,
    isEnabled:Boolean,
    lateAbsentCount:Int,
    lateConfigUiModel :List<LateConfigUiModel>
) {
    // The top bar goes into the Scaffold's topBar slot, so contentPadding below already reserves
    // its measured height and the summary card starts under the header image instead of behind it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CourseDetailsTopBar(tabTitles =tabTitles,onTabSelected=onTabSelected, selectedTab=selectedTab, onBackIconPressed=onBackIconPressed, courseName= courseName.orEmptyText(), programName = programName.orEmptyText(), year = year.orEmptyText(), level = level.orEmptyText(), term = term.orEmptyText(), isTablet=isTablet,isSelected=isSelected, isActive=isActive, warningText = warningText)
        },
        backgroundColor = colorResource(R.color.app_background)
    ) { contentPadding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)) {
            // presentCount, totalCount and lateRate are defaulted with orDefault before the call.
            // lateCount and absentCount stay nullable because CourseAttendanceDetails defaults
            // them itself when it computes the percentage.
            CourseAttendanceDetails(
                presentCount = presentCount.orDefault(),
                lateCount = lateCount,
                absentCount = absentCount,
                totalCount = totalCount.orDefault(),
                lateRate = lateRate.orDefault(),
                index = index,
                selectedTab = selectedTab,
                lateAbsentCount = lateAbsentCount,
                lateConfigUiModel = lateConfigUiModel,
                showLate = isEnabled
            )
            // The Box stacks its children, so the progress bar composed after SwipeRefresh is
            // drawn over the session list instead of below it.
            Box(modifier = Modifier.fillMaxSize()) {

                // The remembered state gets the current isRefreshing on every recomposition. The
                // spinner therefore stays visible until the caller passes false, whatever the
                // gesture did.
                val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)
                // A pull only calls onRefreshing(true). Loading the data and clearing the flag are
                // left to the caller.
                SwipeRefresh(
                    state = swipeRefreshState,
                    onRefresh = { onRefreshing(true) },
                    indicator = { state, refreshTrigger ->
                        SwipeRefreshIndicator(state = state, refreshTriggerDistance = refreshTrigger)
                    }
                ) {

                    // A null courseItemList becomes an empty list, so the container always indexes
                    // a real list and shows only its header row when there are no sessions.
                    CourseDetailContainer(
                        courseItemList = courseItemList ?: emptyList(),
                        showWarning = showWarning,
                        onSessionDetailsClicked = onSessionDetailsClicked,
                        isOffline = isOffline,
                        warningText=warningText,
                        isLateEnabled = isActive,
                    )
                }
                // Shown according to showWarning, the same flag passed into the container, which
                // draws its own CircularProgressBar as well.
                CircularProgressBar(showWarning)
            }
        }
    }
}

/**
 * Header with a cropped background image, a transparent app bar holding the course name, an
 * optional warning dropdown, a line of program details and the tab row. The isPressed state lives
 * here, so the warning menu resets to closed whenever this composable leaves composition.
 */
@Composable
fun CourseDetailsTopBar(tabTitles:ArrayList<SessionTabItem?>,onTabSelected:(Int)->Unit, selectedTab:Int,onBackIconPressed:()->Unit,courseName:String,programName:String,year:String,level:String,term:String,isTablet:Boolean,
                                isSelected:Boolean,isActive:Boolean,warningText:String?) {
    // heightIn caps the header at 200dp, and the image fills and crops to whatever height the
    // Column content needs up to that cap.
    Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = 200.dp)) {
        // The dropdown icon toggles this flag and the ExpandableMenu below reads it. remember
        // keeps the flag across recompositions.
        val isPressed = remember { mutableStateOf(false) }
        // The gradient is set as the image's background, so it shows only where the cropped image
        // leaves transparent pixels or when the image is missing.
        Image(
            painter = painterResource(id = R.drawable.lecture_header),
            contentDescription = "lecture image",
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.header_gradient_start),
                            colorResource(R.color.header_gradient_end)
                        )
                    )
                ),
            contentScale = ContentScale.Crop
        )
        Column(modifier= Modifier
            .fillMaxSize()){
            // Pushes the app bar down so it sits below the status-bar area of the image: 50dp on
            // tablets, 30dp otherwise.
            Spacer(modifier= Modifier.height(if (isTablet)50.dp else 30.dp))

            TopAppBar(
                title = {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Both branches shift the title left by 20dp to close the gap after the
                        // navigation icon. When the warning label is shown, the width is also
                        // fixed at 160dp so that, with maxLines = 1 and ellipsis, a long name
                        // cannot push the label off the row.
                        Text(
                            text = courseName,
                            modifier = if (!warningText.isNullOrEmpty() && isSelected && isActive) {
                                Modifier
                                    .width(160.dp)
                                    .offset(x = (-20).dp)
                            } else {
                                Modifier.offset(x = (-20).dp)
                            },
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The weighted spacer takes all free width, which pushes the warning label
                        // and icon to the right edge of the title row.
                        Spacer(modifier = Modifier.weight(1f))
                        // The same three-part condition as the title width above. The two must
                        // stay in sync, or the narrowed title and the label would disagree.
                        if (!warningText.isNullOrEmpty() && isSelected && isActive) {
                            Text(
                                text = stringResource(R.string.warning_label),
                                modifier = Modifier.padding(top = 4.dp, end = 2.dp),
                                color = colorResource(R.color.app_background),
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.padding(start = 4.dp))
                            // rotate(180f) turns the drop-down arrow to point up. A tap flips
                            // isPressed, which opens or closes the warning menu below.
                            Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = "Drawer Menu",
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .clickable { isPressed.value = !isPressed.value }
                                    .rotate(180f)
                                    .size(20.dp)
                                    .border(2.dp, Color.White, RoundedCornerShape(10.dp)),
                                tint = colorResource(R.color.menu_icon_tint)
                            )
                            Spacer(modifier = Modifier.padding(start = 6.dp))
                        }
                    }
                    Column(modifier = Modifier.offset(220.dp, (-18).dp)) {
                        // ExpandableMenu is always composed here, even when the warning label is
                        // hidden. Only the icon flips isPressed, though, so without the label the
                        // flag stays false.
                        ExpandableMenu(isPressed) {
                            Text(text = warningText.orEmptyText())
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { onBackIconPressed() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )

            // The four values fill the positional arguments of the program_details string resource
            // in the order programName, year, level, term.
            Text(
                text= stringResource(R.string.program_details, programName,year,level,term),
                modifier = Modifier.padding(start = 25.dp),
                color = Color.White)
            // Rebuilt on every recomposition from tabTitles. Each label fills tab_title_with_count
            // with the item name and its count. A null item or a null count turns into the text
            // "null" through toString().
            val tabData = ArrayList<String>()
            for (item in tabTitles){
                tabData.add(stringResource(R.string.tab_title_with_count, item?.name.orEmptyText(), item?.count.toString()))
            }
            // An empty tab list skips CustomTabRow entirely, so onTabSelected is never wired up
            // and selectedTab is not read in that case.
            if (tabData.isNotEmpty()) {
                CustomTabRow(tabData, onTabSelected, selectedTab)
            }
        }
    }
}

/**
 * Summary card with the attendance percentage, an optional late rate, an optional late-absent
 * counter and an expandable table of late rules. Tapping the counter toggles isPressed, which
 * opens LateConfig below the row.
 */
@Composable
fun CourseAttendanceDetails(
    presentCount: Int,
    lateCount: Int?,
    absentCount: Int?,
    totalCount: Int,
    lateRate:Double,
    index:Int,
    selectedTab:Int,
    lateAbsentCount: Int,
    lateConfigUiModel: List<LateConfigUiModel>,
    showLate:Boolean

) {
    // Toggled only by taps on the late-absent row or its icon, and only while lateAbsentCount is
    // non-zero. It drives the ExpandableMenu at the bottom of the card.
    val isPressed = remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .background(colorResource(R.color.attendance_background))
                .padding(5.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Adds late, present and absent counts and subtracts absences that come from late
                // rules. For example, late 2 + present 15 + absent 3 − lateAbsent 1 = 19.
                val TotalAbsent = lateCount.orDefault() + presentCount +
                        absentCount.orDefault() - lateAbsentCount.orDefault()
                // Percentage of totalCount, with zero returned instead of dividing when either
                // value is 0. Continuing the example, 19 / 20 × 100 = 95.0.
                val percent =
                    if (TotalAbsent != 0 && totalCount != 0) (TotalAbsent.toFloat() / totalCount) * 100f else 0f
                // Clamped so the display never goes above 100, for example when the summed counts
                // exceed totalCount.
                val totalAbsent2 = if (percent > 100f) 100f else percent
                // String.format without a Locale uses the device's default locale, so the decimal
                // separator can be a comma, for example "95,0".
                var attendanceRate = String.format("%.1f", totalAbsent2)
                // values below 10 get a leading zero
                attendanceRate = if (totalAbsent2 == 0f || totalAbsent2 >= 10f) {
                    // Whole 100 is shown as "100%" with no decimal. Zero keeps its plain form
                    // "0.0%", and 95.0 becomes "95.0%".
                    if (totalAbsent2 >= 100f) "100%" else "$attendanceRate%"
                } else "0$attendanceRate%"
                // Logs the clamped percentage at error level on every composition of this row.
                Log.e("studentLateAbsent2", (totalAbsent2).toString())
                Text(
                    text = attendanceRate,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(modifier = Modifier.padding(start = 7.dp)) {
                    Text(
                        text = stringResource(id = R.string.attendance),
                        fontSize = 12.sp
                    )
                    // attended_of_total shows presentCount alone over totalCount, not the combined
                    // sum used for the percentage above.
                    Text(
                        text = stringResource(id = R.string.attended_of_total, presentCount.toString(), totalCount.toString()),
                        fontSize = 12.sp
                    )
                }
            }
            // The late rate and late-absent counter appear only on the tab whose position matches
            // index. Other tabs show just the attendance percentage.
            if (selectedTab==index){
                // A late rate of exactly 0.0, which is also the default for null from
                // MySessionsScreen, hides this block.
                if (lateRate!= 0.0){
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Multiplying by 1.0 makes the value a Double whatever numeric type
                        // roundOff returns, so the text always has a decimal part, such as
                        // "12.0%".
                        Text(
                            text = "${lateRate.roundOff() * 1.0}%",
                            modifier = Modifier.padding(start = 10.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Column(modifier = Modifier.padding(start = 7.dp)) {
                            Text(
                                text = stringResource(id = R.string.late_rate),
                                fontSize = 12.sp
                            )
                            Text(
                                text = stringResource(id = R.string.absent),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // showLate comes from MySessionsScreen's isEnabled. When it is false, both the
                // counter and its dropdown are missing, and nothing can open the late-rule menu.
                if (showLate){
                    Row(
                        modifier = Modifier.clickable {
                            // With a count of zero the tap does nothing, so an empty late-rule
                            // table can't be opened.
                            if (lateAbsentCount != 0) isPressed.value = !isPressed.value
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Counts below 10 get a leading zero, for example 3 becomes "03", in line
                        // with the attendance percentage formatting.
                        Text(
                            text = if (lateAbsentCount < 10) "0$lateAbsentCount" else "$lateAbsentCount",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Column(modifier = Modifier.padding(start = 7.dp)) {
                            Text(
                                text = "Late",
                                fontSize = 12.sp
                            )
                            Text(
                                text = stringResource(id = R.string.absent),
                                fontSize = 12.sp
                            )
                        }
                        // The icon has its own clickable with the same guard. Compose gives a tap
                        // on the icon to this inner handler, so the row's handler does not also
                        // fire and the flag flips once.
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = "Drawer Menu",
                            modifier = Modifier
                                .clickable {
                                    if (lateAbsentCount != 0) isPressed.value = !isPressed.value
                                }
                                .rotate(180f)
                                .size(20.dp)
                        )
                    }
                }
            }
        }
        // Placed after the Row inside the Card, so the opened table appears below the summary
        // figures.
        Column {
            // Driven by the same isPressed flag as the late-absent row. A white background and
            // fillMaxWidth make the table span the card.
            ExpandableMenu(
                isPressed,
                modifier = Modifier
                    .background(Color(0xFFFFFFFF), MaterialTheme.shapes.medium)
                    .fillMaxWidth(),
                backgroundColor = Color.White
            ) {
                LateConfig(lateConfigUiModel)
            }
        }
    }
}

/**
 * Header row with an info badge and an optional warning, followed by a lazily composed list of
 * session cards. Each list index is forwarded into CourseDetailCard's parameters, and a tap hands
 * the matching CourseItemUiModel back to the caller.
 */
@Composable
fun CourseDetailContainer(courseItemList:List<CourseItemUiModel>,showWarning:Boolean, onSessionDetailsClicked:(CourseItemUiModel)->Unit, isOffline:Boolean,warningText:String?,isLateEnabled: Boolean?) {
    // remember keeps the scroll position across recompositions, for example when a refresh
    // replaces courseItemList.
    val listState = rememberLazyListState()
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(15.dp)) {

        Row(modifier = Modifier.fillMaxWidth()) {
            Card(
                modifier = Modifier.padding(start = 7.dp),
                border = BorderStroke(1.dp, colorResource(R.color.list_header_border))
            ) {
                Icon(imageVector = Icons.Default.Info, contentDescription = null, modifier = Modifier.padding(5.dp))
            }
            // The spacer and warning only appear when warningText has content, so without a
            // warning the info badge sits alone at the start of the row.
            if (!warningText.isNullOrEmpty()) {
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = "Warning Alert",
                    modifier = Modifier
                        .size(27.dp)
                        .padding(start = 10.dp),
                    tint = colorResource(R.color.warning_icon_tint)
                )
                Text(
                    text = warningText,
                    modifier = Modifier.padding(start = 7.dp, top = 4.dp),
                    fontSize = 14.sp
                )
            }
        }
        // items(size) takes items by position. When the list changes, rows are matched by index,
        // not by any session key.
        LazyColumn(state = listState){
            // it is the row index. Each parameter reads courseItemList[it] again, and the click
            // lambda captures the same index to send back the matching item.
            items(courseItemList.size){
                // From this call site lateAbsent is always emptyText() and sessionLabelText and
                // sessionIdFlag are always null. CourseDetailCard's absent-excused branch is
                // therefore never taken here, and absent_by_late gets an empty argument.
                CourseDetailCard(
                    courseTopic = courseItemList[it].courseTopic,
                    startTimings = courseItemList[it].startTimings,
                    endTimings = courseItemList[it].endTimings,
                    deliverySymbol = courseItemList[it].deliverySymbol,
                    deliveryNumber = courseItemList[it].deliveryNumber,
                    infra = courseItemList[it].infra,
                    sessionId = courseItemList[it].sessionId,
                    sessionType = courseItemList[it].sessionType,
                    subjectName = courseItemList[it].subjectName,
                    presentStatus = courseItemList[it].presentStatus,
                    sessionStatus = courseItemList[it].sessionStatus,
                    scheduleDate = courseItemList[it].scheduleDate,
                    isMerged = courseItemList[it].isMerged,
                    mergeData = courseItemList[it].mergedWith,
                    onSessionDetailsClicked = {
                        onSessionDetailsClicked(courseItemList[it])
                    },
                    isLate = isLateEnabled == true,
                    lateAbsent = emptyText(),
                    lateLabel = courseItemList[it].lateLabel,
                    sessionLabelText = null,
                    sessionIdFlag = null,
                    mode = courseItemList[it].mode
                )
            }
        }
    }
    // This progress bar sits in the enclosing SwipeRefresh content after the Column, so it
    // overlaps the list in the same way as the one in MySessionsScreen.
    CircularProgressBar(showWarning)
}

/**
 * Builds one session card: a background colour from sessionStatus, a title line, the date and time
 * range, an info line, and a status line whose text and colour depend on sessionStatus,
 * presentStatus and mode together.
 */
@Composable
fun CourseDetailCard(
    courseTopic:String?,
    startTimings:String?,
    endTimings:String?,
    deliverySymbol:String?,
    deliveryNumber:Int?,
    infra:String?,
    sessionId:String?,
    sessionType:String?,
    subjectName:String?,
    presentStatus:String?,
    sessionStatus:String?,
    scheduleDate:String?,
    isMerged:Boolean?,
    mergeData:MergeSessionData?,
    onSessionDetailsClicked:() -> Unit,
    isLate: Boolean,
    lateAbsent: String,
    lateLabel: String?,
    sessionLabelText: Boolean?,
    sessionIdFlag: Boolean?,
    mode: String?
) {
    // sessionStatus is compared with the TaskStatus values as plain strings. Any other value,
    // including null and COMPLETED, gets the default background.
    val cardColor = when (sessionStatus) {
        TaskStatus.PENDING.value -> Color.White
        TaskStatus.END.value -> colorResource(R.color.session_end_background)
        TaskStatus.MISSED.value -> colorResource(R.color.session_missed_background)
        TaskStatus.ONGOING.value -> colorResource(R.color.session_ongoing_background)
        else -> colorResource(R.color.session_default_background)
    }
    // The whole card is the tap target, so any touch on it calls onSessionDetailsClicked.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp)
            .clickable { onSessionDetailsClicked() },
        shape = RoundedCornerShape(5.dp),
        backgroundColor = cardColor,
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(7.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null isMerged counts as not merged.
                if (isMerged == true) {
                    MergedSessionTag()
                    // The second part reads the delivery symbol and number of mergeData's session.
                    // When mergeData is null, the template renders it as "nullnull".
                    Text(
                        text = stringResource(
                            id = R.string.session_title,
                            "${deliverySymbol.orEmptyText()}${deliveryNumber.orDefault()}",
                            "${mergeData?.session?.deliverySymbol}${mergeData?.session?.deliveryNo}"
                        ),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                } else {
                    // e.g. "SOME_TYPE" becomes "Some Type"
                    val infraLabel = infra?.split("_")?.joinToString(" ") { word ->
                        word.lowercase().replaceFirstChar { it.uppercase() }
                    }
                    // The delivery symbol and number are used only when the symbol is non-empty
                    // and the number is non-null. Otherwise the formatted infra label takes the
                    // first slot of the same session_title template.
                    Text(
                        text =
                        if (!deliverySymbol.isNullOrEmpty() && deliveryNumber != null) {
                            stringResource(
                                R.string.session_title,
                                "${deliverySymbol.orEmptyText()}${deliveryNumber.orDefault()}",
                                courseTopic.orEmptyText().toTitleCase()
                            )
                        } else {
                            stringResource(
                                R.string.session_title,
                                infraLabel.orEmptyText(),
                                courseTopic.orEmptyText().toTitleCase()
                            )
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative. The text next to it is the date from formatSessionDate
                // followed by the time_range string.
                Icon(imageVector = Icons.Default.DateRange, contentDescription = "Course Timings")
                val startTime = DateUtils2.formatTimeAmPm(startTimings)
                val endTime = DateUtils2.formatTimeAmPm(endTimings)
                val timings = formatSessionDate(scheduleDate) +
                        stringResource(R.string.time_range, startTime, endTime)
                Text(
                    text = timings.orEmptyText(),
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 14.sp
                )
            }
            // A missing sessionId, sessionType or subjectName becomes empty text through
            // orEmptyText, so the template always gets three arguments.
            Text(
                text = stringResource(R.string.session_info, sessionId.orEmptyText(), sessionType.orEmptyText(), subjectName.orEmptyText()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Chooses the status word. For COMPLETED sessions it then branches on
                // presentStatus. A PENDING session is blank unless mode is offline, and unknown
                // statuses fall back to the raw value in title case.
                val statusText = when (sessionStatus) {
                    TaskStatus.PENDING.value -> {
                        if (mode != ConnectivityState.OFFLINE.value) "" else stringResource(R.string.offline)
                    }
                    TaskStatus.END.value -> stringResource(R.string.session_ended)
                    TaskStatus.MISSED.value -> stringResource(R.string.session_missed)
                    TaskStatus.ONGOING.value -> stringResource(R.string.session_ongoing)
                    TaskStatus.COMPLETED.value -> when (presentStatus) {
                        AttendanceStatus.ABSENT.value -> {
                            // Excused absence needs both flags to be exactly true, which is
                            // checked before isLate, so an excused absence wins over a late-rule
                            // absence.
                            if (sessionLabelText == true && sessionIdFlag == true) {
                                stringResource(R.string.absent_excused)
                            } else if (isLate) {
                                stringResource(R.string.absent_by_late, lateAbsent)
                            } else {
                                stringResource(R.string.absent)
                            }
                        }
                        AttendanceStatus.LEAVE.value -> stringResource(R.string.leave)
                        AttendanceStatus.PRESENT.value -> {
                            // The late label is wrapped in parentheses, for example "(Late 1)".
                            // Without one, the template gets an empty string.
                            if (!lateLabel.isNullOrEmpty()) {
                                stringResource(R.string.present_with_label, "($lateLabel)")
                            } else {
                                stringResource(R.string.present_with_label, "")
                            }
                        }
                        AttendanceStatus.PERMISSION.value -> stringResource(R.string.permission)
                        AttendanceStatus.ON_DUTY.value -> stringResource(R.string.on_duty)
                        else -> presentStatus.orEmptyText().toTitleCase()
                    }
                    else -> sessionStatus.orEmptyText().toTitleCase()
                }
                // Mirrors the text mapping so each status word gets its colour. Negative
                // attendance results use the negative colour, positive ones the positive colour,
                // and anything unmatched uses the neutral colour.
                val statusColor = when (sessionStatus) {
                    TaskStatus.PENDING.value -> {
                        if (mode == ConnectivityState.OFFLINE.value) colorResource(R.color.offline_text) else Color.White
                    }
                    TaskStatus.END.value -> colorResource(R.color.session_end_text)
                    TaskStatus.MISSED.value -> colorResource(R.color.status_neutral_text)
                    TaskStatus.ONGOING.value -> colorResource(R.color.status_positive_text)
                    TaskStatus.COMPLETED.value -> when (presentStatus) {
                        AttendanceStatus.PENDING.value -> Color.White
                        AttendanceStatus.ABSENT.value, AttendanceStatus.LEAVE.value -> colorResource(R.color.status_negative_text)
                        AttendanceStatus.PRESENT.value, AttendanceStatus.PERMISSION.value, AttendanceStatus.ON_DUTY.value -> colorResource(R.color.status_positive_text)
                        else -> colorResource(R.color.status_neutral_text)
                    }
                    else -> colorResource(R.color.status_neutral_text)
                }
                Text(
                    text = statusText,
                    modifier = Modifier.padding(horizontal = 5.dp),
                    color = statusColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // Adds " -  Offline" after the status for offline sessions. PENDING gets nothing
                // here because its status text above is already the offline label.
                if (mode == ConnectivityState.OFFLINE.value) {
                    val offlineSuffix = when (sessionStatus) {
                        TaskStatus.MISSED.value, TaskStatus.END.value -> " -  " + stringResource(R.string.offline)
                        TaskStatus.COMPLETED.value -> {
                            // A COMPLETED session whose attendance is still pending gets no
                            // suffix, matching its white status colour.
                            if (presentStatus != AttendanceStatus.PENDING.value) " -  " + stringResource(R.string.offline) else ""
                        }
                        else -> ""
                    }
                    Text(
                        text = offlineSuffix,
                        color = colorResource(R.color.offline_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Table of late rules: a header row of three titles, then one row per entry with the label, its
 * rule, and the student's late and absent counts. The right-hand columns line up only through
 * matching fixed paddings in the header and the rows.
 */
@Composable
fun LateConfig(lateConfigUiModel: List<LateConfigUiModel?>) {
    Column (modifier = Modifier.fillMaxWidth()){
        Row(modifier = Modifier
            .background(colorResource(R.color.late_config_header_background))
            .fillMaxWidth()) {
            Row(modifier = Modifier.padding(10.dp)) {
                Text(text="Late Label", color = Color.White, fontSize= 12.sp)
                Spacer(modifier = Modifier.weight(1f))
                Text(text="No of Late", color = Color.White, fontSize= 12.sp)
                Spacer(modifier = Modifier.padding(10.dp))
                Text(text="Absence", modifier = Modifier.padding(start = 10.dp), color = Color.White, fontSize= 12.sp)
            }
        }
        // Entries are nullable. A null entry still produces a row, and each toString() and
        // template value in that row shows "null".
        for (config in lateConfigUiModel) {
            Row(modifier = Modifier
                .background(colorResource(R.color.late_config_row_background))
                .fillMaxWidth()) {
                Row(modifier = Modifier.padding(10.dp)) {
                    Column {
                        Text(text=config?.labelName.toString(), color = Color.White, fontSize= 14.sp)
                        Spacer(modifier = Modifier.padding(2.dp))
                        // Shows the rule as stored, for example noOfLate 3 and noOfAbsent 1 read
                        // "Setting*(3 Late = 1 Absent)".
                        Text(text="Setting*(${config?.noOfLate} Late = ${config?.noOfAbsent} Absent)", color = colorResource(R.color.late_config_setting_text), fontSize= 12.sp)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Text(text=config?.studentLate.toString(), color = Color.White, fontSize= 14.sp)
                    Spacer(modifier = Modifier.padding(end = 55.dp))
                    Text(text=config?.studentAbsent.toString(), modifier = Modifier.padding(end = 25.dp), color = Color.White, fontSize= 14.sp)
                }
            }
        }
    }
}

/**
 * Small "Merged" badge shown before the title of merged sessions. The height parameter is used as
 * padding on every side, not as a height.
 */
@SuppressLint("ResourceType")
@Composable
fun MergedSessionTag(height: Dp = 4.dp) {
    Card(
        modifier = Modifier.padding(height),
        backgroundColor = colorResource(R.color.merged_tag_background),
        border = BorderStroke(1.dp, colorResource(R.color.merged_tag_border))
    ) {
        Text(text= "Merged", fontSize = 12.sp)
    }
}
