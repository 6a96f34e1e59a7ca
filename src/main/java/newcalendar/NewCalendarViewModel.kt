/*
 * Drives a month calendar grid and a one-day timeline of scheduled items. A mutable Calendar
 * cursor, together with the month and year fields, is the shared position that the navigation
 * methods move. Each change is written into a private state flow, which is mapped to a UI state
 * and shared eagerly. Picking a day, resetting to today or refreshing calls loadCalendarEvents,
 * which fetches the day's events, turns their times into decimal hours and hands them to
 * buildCalendarItems, which sizes and positions the timeline cells. Month paging only rebuilds the
 * grid figures, and the two open methods pass data on to a detail screen as Gson JSON.
 */
package newcalendar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.zalvario.elmeno.student.data.source.remote.model.calendar.Event
import com.zalvario.elmeno.student.ui.dashboard.ui.calendar.view.CalendarViewActivity
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import app.data.model.SessionType
import app.ui.dropLastChar
import app.ui.orDefault
import extensions.orDefault
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.data.repository.DashboardRepository
import app.ui.util.DateUtils2
import util.capitalizeFirstLetter
import util.orEmpty

/**
 * The repository supplies the day's events, and the preferences supply a fallback institution
 * calendar id when a session detail is opened.
 */
class NewCalendarViewModel(
    private val dashboardRepository: DashboardRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Cursor for the viewed day. Its day of month is what loadCalendarEvents requests, its month
     * and year move together with the month and year fields, and its time of day goes into the
     * request timestamp.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Zero-based like Calendar.MONTH, from 0 to 11. daysInMonth and firstDayOffset add one before
     * building a YearMonth.
     */
    private var month: Int = calendar.get(Calendar.MONTH)
    private var year: Int = calendar.get(Calendar.YEAR)

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
     * for Saturday.
     */
    private val dayNames = arrayOf(
        "Sunday", "Monday", "Tuesday", "Wednesday",
        "Thursday", "Friday", "Saturday"
    )

    /**
     * Gives a two-digit day, the full month name and the year. The English locale keeps names the
     * same whatever the device language is.
     */
    private val fullDateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)
    private val monthYearFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)
    /**
     * SimpleDateFormat version of the month-year pattern. The paging methods use it because they
     * format the Calendar's Date rather than a LocalDate.
     */
    private val monthYearFormat = java.text.SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

    /**
     * Twenty-four hourly labels from HourLabel, listed from AM12T00 to PM11T00. getTimeSlotsList
     * hands out this same list instance.
     */
    private val timeSlots = listOf(
        HourLabel.AM12T00.label,
        HourLabel.AM01T00.label,
        HourLabel.AM02T00.label,
        HourLabel.AM03T00.label,
        HourLabel.AM04T00.label,
        HourLabel.AM05T00.label,
        HourLabel.AM06T00.label,
        HourLabel.AM07T00.label,
        HourLabel.AM08T00.label,
        HourLabel.AM09T00.label,
        HourLabel.AM10T00.label,
        HourLabel.AM11T00.label,
        HourLabel.PM12T00.label,
        HourLabel.PM01T00.label,
        HourLabel.PM02T00.label,
        HourLabel.PM03T00.label,
        HourLabel.PM04T00.label,
        HourLabel.PM05T00.label,
        HourLabel.PM06T00.label,
        HourLabel.PM07T00.label,
        HourLabel.PM08T00.label,
        HourLabel.PM09T00.label,
        HourLabel.PM10T00.label,
        HourLabel.PM11T00.label,
    )

    /**
     * Starts with isLoading true, so the first UI state shows loading until the fetch started in
     * init completes.
     */
    private val mutableState = MutableStateFlow(
        NewCalendarViewModelState(
            isLoading = true,
            isRefreshing = false
        )
    )

    /**
     * The initial value is the current internal state run through toUiState, so a collector gets a
     * value at once, before the mapping coroutine emits.
     */
    val state: StateFlow<NewCalendarUiState> = mutableState
        .map { it.toUiState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            mutableState.value.toUiState()
        )

    init {
        mutableState.update {
            // totalDaysForSelectedMonth counts the leading blank cells plus the days. For example,
            // a 30-day month whose first day is a Tuesday gives 2 + 30 = 32.
            it.copy(
                selectedDate = "${dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]}, ${
                    LocalDate.now().format(
                        fullDateFormatter
                    )
                }",
                topBarFormattedDate = LocalDate.now().format(monthYearFormatter),
                totalDaysForSelectedMonth = daysInMonth(month, year) + firstDayOffset(month, year),
                startDayOfWeek = firstDayOffset(month, year),
                currentMonth = month,
                currentYear = year,
            )
        }

        calendar.set(Calendar.DAY_OF_MONTH, calendar.time.date)

        // Calendar already holds today, so passing only the day of month requests today's events.
        loadCalendarEvents(calendar.time.date)
    }

    /**
     * Joins the delivery symbol and number of the event's own session and of each merged session,
     * separated by commas. A missing symbol or number adds nothing, and a mergeWith entry without
     * a session is skipped. For example, own S/1 plus merged S/2 builds "S1,S2," and returns
     * "S1,S2".
     */
    private fun buildMergedSessionNames(event: Event): String {
        var mergedSessions = ""
        mergedSessions =
            mergedSessions + (event.sessionItem?.deliverySymbol
                ?: "") + ((event.sessionItem?.deliveryNo ?: "")) + ","
        // A null mergeWith list gives zero iterations, leaving only the event's own session in the
        // result.
        for (i in 0 until (event.mergeWith?.size ?: 0)) {
            val mergeWithData: MergeSessionData?
            mergeWithData = event.mergeWith?.get(i)
            mergeWithData?.session?.let {
                mergedSessions =
                    mergedSessions + ((it.deliverySymbol ?: "") + (it.deliveryNo
                        ?: "")) + ","
            }
        }
        if (TextUtils.isEmpty(mergedSessions)) {
            mergedSessions = "-"
        } else {
            // Every appended piece ends with a comma, so the last one is removed here.
            if (mergedSessions.endsWith(",")) {
                mergedSessions = mergedSessions.dropLastChar()
            }
        }
        return mergedSessions
    }

    /**
     * Returns the vertical offset for the item at index in the sorted list, and index 0 always
     * gets 0dp. For a later item the whole list is scanned, the item itself included. If its start
     * lies strictly inside any item's start–end range, the offset is the last list item's xAxis
     * plus 200dp. Example: items 9.0–10.5 and 10.0–11.0 have xAxis values of 1800dp and 2000dp.
     * For index 1, 10.0 lies inside 9.0–10.5, so the offset is 2000 + 200 = 2200dp.
     */
    private fun cellYOffset(
        index: Int,
        eventSessionUi: List<TimeLineSession>,
        currentEventStartTime: Float
    ): Dp {
        var yOffset = 0.dp
        if (index != 0) {
            for (existingEventIndex in eventSessionUi.size - 1 downTo 0) {
                // The comparisons are strict, so an item never matches itself. An item starting
                // exactly when another starts or ends does not count as overlapping either.
                val existingEvent = eventSessionUi[existingEventIndex]
                // If the start of the new event is between the start and end of an existing event, they overlap.
                if (
                    currentEventStartTime > existingEvent.eventStartTime
                    && currentEventStartTime < existingEvent.eventEndTime
                ) {
                    // The same value results whichever item matched, so repeated matches in the
                    // loop give the same offset.
                    val lastEvent = eventSessionUi[eventSessionUi.size - 1]
                    // Shift the new event past the last event in the list.
                    yOffset =
                        lastEvent.xAxis + 200.dp
                }
            }
        } else yOffset = 0.dp
        return yOffset
    }

    /**
     * Sets calendar to day date of its current month and year, then fetches that day's events in a
     * coroutine. isPullDown true keeps isLoading false, so only the refresh indicator shows. Every
     * outcome clears both isLoading and isRefreshing.
     */
    private fun loadCalendarEvents(date: Int, isPullDown: Boolean = false) {
        calendar.set(Calendar.DAY_OF_MONTH, date)
        // The local instant, time of day included, is written in UTC with a literal Z. For
        // example, 02:00 local on day 10 in UTC+05:30 is sent as day 9 at 20:30.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val requestedDate = sdf.format(calendar.time)

        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = !isPullDown) }
            val eventResponse = dashboardRepository.getEvents(
                date = requestedDate,
                timeZone = DateUtils2.getLocalTimeZoneId()
            )
            // State is only updated when status is true. For any other response, only the loading
            // flags are cleared.
            if (eventResponse?.status == true) {
                // A true status with null or empty events empties the timeline. A failed status
                // keeps the previous sessions on screen.
                if (!eventResponse.events.isNullOrEmpty()) {

                    val validEvents = eventResponse.events

                    // Sets eventStart and eventEnd on each Event in place as decimal hours, and
                    // the list returned by map is not used. Activities read their nested schedule
                    // times. Other types use the UTC schedule fields converted to local time, or
                    // else startDate and endDate.
                    validEvents.map { event ->
                        if ("activity" == event?.type) {
                            event.eventStart = DateUtils2.getDecimalHourFromUtc(
                                time = event.schedule?.startDateAndTime
                            )

                            event.eventEnd = DateUtils2.getDecimalHourFromUtc(
                                time = event.schedule?.endDateAndTime
                            )
                        } else {

                            // Logged once for each non-activity event, with its type and whether
                            // its schedule start is missing.
                            Log.e(
                                "eventContains",
                                "${event?.type.orEmpty()} ${event?.scheduleStartDateAndTime.isNullOrEmpty()}"
                            )
                            // A non-empty schedule start selects the converted schedule pair.
                            // Otherwise startDate and endDate are passed to getDecimalHour as they
                            // are.
                            if (event?.scheduleStartDateAndTime.isNullOrEmpty().not()) {
                                event?.eventStart = DateUtils2.getDecimalHour(
                                    DateUtils2.convertUtcToLocalOrDefault(event.scheduleStartDateAndTime)
                                )

                                event?.eventEnd = DateUtils2.getDecimalHour(
                                    DateUtils2.convertUtcToLocalOrDefault(event.scheduleEndDateAndTime)
                                )
                            } else {
                                event?.eventStart = DateUtils2.getDecimalHour(
                                    time = event?.startDate
                                )

                                event?.eventEnd = DateUtils2.getDecimalHour(
                                    time = event?.endDate
                                )
                            }
                        }
                    }

                    // Cells are built from the events as changed above, and lastUpdate stamps when
                    // this result arrived.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            eventTimeLineSessions = buildCalendarItems(ArrayList<Event?>(validEvents)),
                            lastUpdate = System.currentTimeMillis()
                        )
                    }
                } else {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            eventTimeLineSessions = ArrayList(),
                            lastUpdate = System.currentTimeMillis()
                        )
                    }
                }

            } else {
                mutableState.update { it.copy(isLoading = false, isRefreshing = false) }
            }
        }
    }

    /**
     * month is zero-based, so adding 1 gives the YearMonth month. For example, month 1 in a leap
     * year gives 29.
     */
    private fun daysInMonth(month: Int, year: Int) =
        YearMonth.of(year, month + 1).lengthOfMonth()

    /**
     * Counts the blank cells before day 1 in a grid whose weeks begin on Sunday. DayOfWeek runs
     * from Monday 1 to Sunday 7, so % 7 maps Sunday to 0. A month starting on a Thursday gives 4.
     */
    private fun firstDayOffset(month: Int, year: Int): Int {
        val firstDay = YearMonth.of(year, month + 1).atDay(1)
        return firstDay.dayOfWeek.value % DayOfWeek.SUNDAY.value // mon=1 ... sun=0
    }

    /**
     * Returns " - " plus versionName with its first letter capitalized, when the event is
     * versioned or has any versioned course ids and the name is not empty. A null event or an
     * empty name gives an empty string.
     */
    private fun versionSuffix(session: Event?): String {
        var versionSuffix = ""
        session?.let {
            if (it.versioned || it.versionedCourseIds.size > 0) {
                if (it.versionName.isNotEmpty()) {
                    versionSuffix = " - " + it.versionName.capitalizeFirstLetter()
                }
            }
        }
        return versionSuffix
    }

    /**
     * Builds the timeline cells in two passes. The first makes one TimeLineSession per event
     * according to its type, with height and xAxis on a scale of 200dp per decimal hour. The
     * second sorts the cells by start time and rebuilds each one with the offset from cellYOffset.
     * Example: start 9.5 and end 11.0 give a height of 300dp and a first-pass xAxis of 1900dp.
     */
    private fun buildCalendarItems(event: ArrayList<Event?>): List<TimeLineSession> {
        val childItems = mutableListOf<TimeLineSession>()
        val filterededuledEvented = event.map { event ->
            when (event?.type) {
                "activity" -> {
                    // Activities show the activity name and student group, have no description,
                    // and are never marked merged.
                    childItems.add(
                        TimeLineSession(
                            isMerged = false,
                            sessionName = event.activityName.orEmpty(),
                            sessionDetails = event.studentGroupName.orEmpty(),
                            sessionDescription = "",
                            eventStartTime = event.eventStart,
                            eventEndTime = event.eventEnd,
                            sessionCellHeight = ((event.eventEnd - event.eventStart) * 200).dp,
                            yAxis = 0f.dp,
                            xAxis = (event.eventStart * 200).dp,
                            eventType = event.type.orEmpty(),
                            event = event
                        )
                    )
                    true
                }

                // Support sessions use merged names when mergeStatus is true, yet isMerged is
                // always false for them.
                SessionType.SUPPORT.value -> {
                    childItems.add(
                        TimeLineSession(
                            sessionName = if (event.mergeStatus == true) {
                                buildMergedSessionNames(event)
                            } else {
                                event.title
                            }.toString(),
                            sessionDetails = event.infra.orEmpty(),
                            eventStartTime = event.eventStart,
                            eventEndTime = event.eventEnd,
                            sessionCellHeight = ((event.eventEnd - event.eventStart) * 200).dp,
                            yAxis = 0f.dp,
                            xAxis = (event.eventStart * 200).dp,
                            isMerged = false,
                            eventType = event.type.orEmpty(),
                            sessionDescription = "${event.programName} - ${event.courseName}" + " " + versionSuffix(
                                event
                            ),
                            event = event
                        )
                    )
                    true
                }

                // Named like support sessions, but isMerged follows mergeStatus.orDefault().
                SessionType.EVENT.value -> {
                    childItems.add(
                        TimeLineSession(
                            sessionName = if (event.mergeStatus == true) {
                                buildMergedSessionNames(event)
                            } else {
                                event.title
                            }.toString(),
                            sessionDetails = event.infra.orEmpty(),
                            eventStartTime = event.eventStart,
                            eventEndTime = event.eventEnd,
                            sessionCellHeight = ((event.eventEnd - event.eventStart) * 200).dp,
                            yAxis = 0f.dp,
                            xAxis = (event.eventStart * 200).dp,
                            isMerged = event.mergeStatus.orDefault(),
                            eventType = event.type.orEmpty(),
                            sessionDescription = "${event.programName} - ${event.courseName}" + " " + versionSuffix(
                                event
                            ),
                            event = event
                        )
                    )
                    true
                }

                // Unmerged regular sessions are named from the delivery symbol, number and session
                // type, with "-" for each missing part. For example, symbol S, number 3 and type X
                // give "S3 X".
                SessionType.REGULAR.value -> {
                    childItems.add(
                        TimeLineSession(
                            sessionName = if (event.mergeStatus == true) {
                                buildMergedSessionNames(event)
                            } else {
                                "${event.sessionItem?.deliverySymbol ?: "-"}${event.sessionItem?.deliveryNo ?: "-"} ${event.sessionItem?.sessionType ?: "-"}"
                            },
                            isMerged = event.mergeStatus.orDefault(),
                            sessionDetails = event.infra.orEmpty(),
                            eventStartTime = event.eventStart,
                            eventEndTime = event.eventEnd,
                            sessionCellHeight = ((event.eventEnd - event.eventStart) * 200).dp,
                            yAxis = 0f.dp,
                            xAxis = (event.eventStart * 200).dp,
                            eventType = event.type.orEmpty(),
                            sessionDescription = "${event.programName} - ${event.courseName}" + " " + versionSuffix(
                                event
                            ),
                            event = event
                        )
                    )
                    true
                }

                // Calendar events take both eventType and sessionDescription from the event's
                // eventType field, not from type, and have no details line.
                SessionType.CAL_EVENT.value -> {
                    childItems.add(
                        TimeLineSession(
                            sessionName = event.eventName.orEmpty(),
                            sessionDetails = "",
                            sessionDescription = event.eventType.orEmpty(),
                            eventStartTime = event.eventStart,
                            eventEndTime = event.eventEnd,
                            sessionCellHeight = ((event.eventEnd - event.eventStart) * 200).dp,
                            yAxis = 0f.dp,
                            xAxis = (event.eventStart * 200).dp,
                            isMerged = event.mergeStatus.orDefault(),
                            eventType = event.eventType.orEmpty(),
                            event = event
                        )
                    )
                    true
                }

                else -> {
                    // Any other type, including null and a null event, still produces a cell. A
                    // null event gets a 0dp height, and its start and end come from orDefault.
                    childItems.add(
                        TimeLineSession(
                            isMerged = event?.mergeStatus.orDefault(),
                            sessionName = event?.title.orEmpty(),
                            sessionDetails = event?.infra.orEmpty(),
                            sessionDescription = "",
                            eventStartTime = event?.eventStart.orDefault(),
                            eventEndTime = event?.eventEnd.orDefault(),
                            sessionCellHeight = event?.let {
                                val startTime = it.eventStart.orDefault()
                                ((it.eventEnd - startTime) * 200).dp
                            } ?: 0.dp,
                            yAxis = 0f.dp,
                            xAxis = (event?.eventStart.orDefault() * 200).dp,
                            eventType = event?.type.orEmpty(),
                            event = event
                        )
                    )
                    false
                }
            }
        }
        // The sort must happen before the second pass, because cellYOffset treats index 0 as the
        // earliest item and reads the last element as the latest start.
        childItems.sortBy { it.eventStartTime }
        // Each rebuilt cell takes the computed offset as its yAxis and copies the first pass's
        // yAxis, which is 0dp in every branch, into xAxis. The first-pass xAxis is used only
        // inside cellYOffset.
        return childItems.mapIndexed { index, calendarTimeLineUIItem ->

            // APPLY OFFSET LOGIC
            TimeLineSession(
                isMerged = calendarTimeLineUIItem.isMerged,
                sessionName = calendarTimeLineUIItem.sessionName,
                sessionDetails = calendarTimeLineUIItem.sessionDetails,
                sessionDescription = calendarTimeLineUIItem.sessionDescription,
                eventStartTime = calendarTimeLineUIItem.eventStartTime,
                eventEndTime = calendarTimeLineUIItem.eventEndTime,
                sessionCellHeight = calendarTimeLineUIItem.sessionCellHeight,
                yAxis = cellYOffset(index, childItems, calendarTimeLineUIItem.eventStartTime),
                xAxis = calendarTimeLineUIItem.yAxis,
                eventType = calendarTimeLineUIItem.eventType,
                event = calendarTimeLineUIItem.event
            )
        }
    }

    /**
     * Moves calendar, month and year back to now, fetches today's events and restores the header
     * and grid fields that init sets. It also sets currentSelectedDate to today.
     */
    fun resetToToday() {
        // Replacing the whole time also resets the time of day that goes into the request
        // timestamp.
        calendar.time = Calendar.getInstance().time
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)

        loadCalendarEvents(calendar.time.date)

        mutableState.update {
            it.copy(
                selectedDate = "${dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]}, ${
                    LocalDate.now().format(
                        fullDateFormatter
                    )
                }",
                topBarFormattedDate = LocalDate.now().format(monthYearFormatter),
                totalDaysForSelectedMonth = daysInMonth(month, year) + firstDayOffset(month, year),
                startDayOfWeek = firstDayOffset(month, year),
                currentMonth = month,
                currentYear = year,
                currentSelectedDate = LocalDate.now()
            )
        }
    }

    /**
     * Changes only the month and year shown in the grid. The day of month in `calendar` is kept,
     * capped at the new month's length, and events are not reloaded.
     */
    fun nextMonth() {
        // December rolls over to January of the next year. Both months have 31 days, so the day
        // needs no capping here.
        if (month == 11) {
            month = 0
            year += 1
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
            calendar.set(Calendar.YEAR, year)
        } else {
            month += 1
            // Capping before the month changes keeps the lenient Calendar from rolling over.
            // Without it, day 31 moved into a 30-day month would land on the first of the
            // following month.
            calendar.set(Calendar.DAY_OF_MONTH, minOf(calendar.get(Calendar.DAY_OF_MONTH), daysInMonth(month, year)))
            calendar.set(Calendar.MONTH, month)
        }
        // Only the header and grid change, so selectedDate, currentSelectedDate and the loaded
        // sessions stay on the previously chosen day.
        mutableState.update {
            it.copy(
                topBarFormattedDate = monthYearFormat.format(calendar.time),
                totalDaysForSelectedMonth = daysInMonth(month, year) + firstDayOffset(month, year),
                startDayOfWeek = firstDayOffset(month, year),
                currentMonth = month,
                currentYear = year,
            )
        }
    }

    fun previousMonth() {
        // January rolls back to December of the previous year. Both months have 31 days, so no
        // capping is needed.
        if (month == 0) {
            month = 11
            year -= 1
            calendar.set(Calendar.MONTH, Calendar.DECEMBER)
            calendar.set(Calendar.YEAR, year)
        } else {
            month -= 1
            // For example, moving from day 31 of March to February in a non-leap year caps the day
            // at 28 first.
            calendar.set(Calendar.DAY_OF_MONTH, minOf(calendar.get(Calendar.DAY_OF_MONTH), daysInMonth(month, year)))
            calendar.set(Calendar.MONTH, month)
        }
        mutableState.update {
            it.copy(
                topBarFormattedDate = monthYearFormat.format(calendar.time),
                totalDaysForSelectedMonth = daysInMonth(month, year) + firstDayOffset(month, year),
                startDayOfWeek = firstDayOffset(month, year),
                currentMonth = month,
                currentYear = year,
            )
        }
    }

    fun getTimeSlotsList(): List<String> = timeSlots

    /**
     * Packs the schedule's ids into a SessionBundle and passes it as JSON to
     * SessionDetailActivity. The institution calendar comes from preferences when the schedule has
     * none. A null schedule still navigates, with null ids apart from that calendar and with
     * mergeStatus false.
     */
    fun openSessionDetail(currentSchedule: ScheduleItem?) {
        val sessionItem = SessionBundle(
            sessionId = currentSchedule?.session?.sessionId,
            courseId = currentSchedule?.courseId,
            instCalendarId = currentSchedule?.instCalendarId
                ?: preferenceManager.getInstitutionCalendar(),
            programId = currentSchedule?.programId,
            yearNo = currentSchedule?.yearNo,
            scheduleId = currentSchedule?.scheduleId,
            levelNo = currentSchedule?.levelNo,
            type = currentSchedule?.type,
            mergeStatus = currentSchedule?.mergeStatus == true,
            rotation = currentSchedule?.rotation,
            term = currentSchedule?.term,
            rotationCount = currentSchedule?.rotationCount
        )
        val bundle = Bundle().apply {
            putString("session_item", Gson().toJson(sessionItem))
        }
        navigate(
            ActivityNavigation(
                SessionDetailActivity::class.java,
                false,
                options = ActivityNavigationOptions().apply {
                    extras = bundle
                }
            )
        )
    }

    fun openEventDetail(event: Event?) {
        // programId, yearNo and levelNo must all be present, otherwise nothing happens and no
        // navigation starts.
        if (event?.programId == null) return
        if (event.yearNo == null) return
        if (event.levelNo == null) return

        val bundle = Bundle().apply {
            // The Event is serialized with Gson and read back under this key by the receiving
            // screen.
            putString("key_schedule_item", Gson().toJson(event))
        }
        navigate(
            ActivityNavigation(
                CalendarViewActivity::class.java,
                false,
                options = ActivityNavigationOptions().apply {
                    extras = bundle
                }
            )
        )
    }

    /**
     * Only the day of month reaches loadCalendarEvents, so the request uses calendar's current
     * month and year rather than changedDate's. The month and year fields, currentMonth and
     * currentYear are not changed here.
     */
    fun onDateChanged(changedDate: LocalDate) {
        loadCalendarEvents(changedDate.dayOfMonth)
        mutableState.update {
            it.copy(
                selectedDate = "${
                    changedDate.dayOfWeek.getDisplayName(
                        TextStyle.FULL,
                        Locale.ENGLISH
                    )
                }, ${changedDate.format(fullDateFormatter)}",
                topBarFormattedDate = changedDate.format(monthYearFormatter),
                totalDaysForSelectedMonth = daysInMonth(
                    changedDate.monthValue - 1,
                    changedDate.year
                ) + firstDayOffset(changedDate.monthValue - 1, changedDate.year),
                startDayOfWeek = firstDayOffset(changedDate.monthValue - 1, changedDate.year),
                currentSelectedDate = changedDate,
            )
        }
    }

    /**
     * Setting true starts a pull-down reload of the day held in calendar, with isLoading kept
     * false, and loadCalendarEvents clears the flag when it finishes. Setting false only lowers
     * the flag.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        mutableState.update { it.copy(isRefreshing = isRefreshing) }
        if (isRefreshing) {
            loadCalendarEvents(calendar.time.date, true)
        }
    }

}
