package com.example.newcalendar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalvario.elmeno.student.data.source.remote.model.calendar.Event
import newcalendar.TimeLineSession
import java.time.LocalDate

/** Height of one hour on the timeline; the view model sizes sessions at (end - start) * 200 dp. */
private val HOUR_HEIGHT = 200.dp
private val LABEL_WIDTH = 56.dp
private val WEEK_DAYS = listOf("S", "M", "T", "W", "T", "F", "S")

/**
 * Month calendar above a horizontal day timeline. [startDayOfWeek] is the number of empty cells
 * before day 1 in the month grid; tapping a day reports that date of [currentMonth]/[currentYear].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewCalendarScreen(
    isLoading: Boolean,
    isRefreshing: Boolean,
    onRefresh: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    formattedDateTopBar: String,
    selectedDate: String,
    onTodayClick: () -> Unit,
    onPreviousMonth: () -> Unit,
    onNextMonth: () -> Unit,
    onDateChanged: (LocalDate) -> Unit,
    totalDaysForSelectedMonth: Int,
    startDayOfWeek: Int,
    currentMonth: Int,
    currentYear: Int,
    currentSelectedDate: LocalDate,
    timeSlots: List<String>,
    sessions: List<TimeLineSession>,
    onEventClick: (Event?) -> Unit,
) {
    val refreshState = rememberPullRefreshState(isRefreshing, { onRefresh(true) })
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(formattedDateTopBar) },
            navigationIcon = {
                IconButton(onClick = onBackClick) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
            },
            actions = { TextButton(onClick = onTodayClick) { Text("Today", color = Color.White) } }
        )
        Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onPreviousMonth) { Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = "Previous month") }
                    Text(selectedDate, Modifier.weight(1f), textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
                    IconButton(onClick = onNextMonth) { Icon(Icons.Filled.KeyboardArrowRight, contentDescription = "Next month") }
                }
                MonthGrid(totalDaysForSelectedMonth, startDayOfWeek, currentMonth, currentYear, currentSelectedDate, onDateChanged)
                Timeline(timeSlots, sessions, onEventClick)
            }
            if (isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
            PullRefreshIndicator(isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

@Composable
private fun MonthGrid(
    totalDays: Int,
    startDayOfWeek: Int,
    month: Int,
    year: Int,
    selected: LocalDate,
    onDateChanged: (LocalDate) -> Unit,
) {
    Row(Modifier.fillMaxWidth()) {
        WEEK_DAYS.forEach { Text(it, Modifier.weight(1f), textAlign = TextAlign.Center) }
    }
    // totalDays counts the grid's cells (the blank ones before day 1 too); month is 0-based
    val days = totalDays - startDayOfWeek
    for (week in 0 until (totalDays + 6) / 7) {
        Row(Modifier.fillMaxWidth()) {
            for (column in 0 until 7) {
                val day = week * 7 + column - startDayOfWeek + 1
                Box(Modifier.weight(1f).height(40.dp), contentAlignment = Alignment.Center) {
                    if (day in 1..days) {
                        val date = LocalDate.of(year, month + 1, day)
                        val isSelected = date == selected
                        Text(
                            day.toString(),
                            Modifier
                                .background(
                                    if (isSelected) MaterialTheme.colors.primary else Color.Transparent,
                                    RoundedCornerShape(50)
                                )
                                .clickable { onDateChanged(date) }
                                .padding(8.dp),
                            color = if (isSelected) Color.White else Color.Unspecified
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Timeline(timeSlots: List<String>, sessions: List<TimeLineSession>, onEventClick: (Event?) -> Unit) {
    Box(Modifier.fillMaxWidth().padding(top = 16.dp).height(HOUR_HEIGHT * timeSlots.size)) {
        Column {
            timeSlots.forEach { Text(it, Modifier.height(HOUR_HEIGHT).padding(4.dp)) }
        }
        sessions.forEach { session ->
            Column(
                Modifier
                    .offset(x = LABEL_WIDTH, y = HOUR_HEIGHT * session.eventStartTime)
                    .fillMaxWidth()
                    .height(session.sessionCellHeight)
                    .padding(end = LABEL_WIDTH)
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.15f), RoundedCornerShape(6.dp))
                    .clickable { onEventClick(session.event) }
                    .padding(4.dp)
            ) {
                Text(session.sessionName, fontWeight = FontWeight.Bold, maxLines = 1)
                Text(session.sessionDetails, maxLines = 1)
            }
        }
    }
}
