/*
 * Turns a calendar event, passed in as JSON in the launching intent, into a UI snapshot and builds
 * navigation to the session detail screen. handleIntent decodes the event into selectedEvent and
 * calls refreshUiState, which copies the event's fields into the mutable state. screenState maps
 * each state to a snapshot for the UI. openScheduleDetail and openEventDetail each pack
 * identifiers into a SessionBundle, serialize it with Gson under "session_item" and navigate
 * without finishing the current screen. Both open methods read selectedEvent, so scheduleId stays
 * null unless handleIntent has decoded an event first.
 */
package calendar.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.data.source.remote.model.calendar.Event
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity
import com.zalvario.module.lecture.ui.lecturedetail.data.SessionBundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CalendarViewViewModel(
    private val preferenceManager: AppPreferences
) : BaseViewModel() {
    /**
     * In this class only refreshUiState writes this state.
     */
    private val uiState = MutableStateFlow(CalendarViewViewModelState())
    /**
     * Eager sharing starts collecting as soon as the view model is built, and the initial snapshot
     * of the default state means observers always have a value before the first update.
     */
    val screenState: StateFlow<CalendarUiState> = uiState
        .map { state -> state.toSnapshot() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = uiState.value.toSnapshot()
        )

    /**
     * Kept between handleIntent and the open methods. It is null until an intent carrying
     * "key_schedule_item" is handled, and a later intent without that extra sets it back to null.
     */
    private var selectedEvent: Event? = null

    /**
     * Returns " - " plus the capitalized version name only when the event is versioned or lists at
     * least one versioned course id, and the name is non-empty. For example, versionedCourseIds of
     * size 2 with an empty versionName gives "". A null event also gives "".
     */
    private fun buildVersionSuffix(courseItem: Event?): String {
        return courseItem?.let {
            if ((it.versioned || it.versionedCourseIds.size > 0) && it.versionName.length > 0) {
                " - " + TextFormatter.toCapitalized(it.versionName)
            } else {
                ""
            }
        } ?: ""
    }

    private fun refreshUiState() {
        // Rebuilds every event-derived field in one update, so a null selectedEvent clears earlier
        // content: scalar fields become null and list fields become empty lists.
        uiState.update {
            // For events of type "activity", start and end times come from the nested schedule
            // object; every other type uses the flat scheduleStartDateAndTime and
            // scheduleEndDateAndTime fields.
            it.copy(
                eventType = selectedEvent?.type,
                courseName = selectedEvent?.courseName?.let { it + " " + buildVersionSuffix(selectedEvent) },
                subType = selectedEvent?.subType,
                deliverySymbol = selectedEvent?.sessionItem?.deliverySymbol,
                deliveryNo = selectedEvent?.sessionItem?.deliveryNo,
                activityName = selectedEvent?.activityName,
                title = selectedEvent?.title,
                sessionTopic = selectedEvent?.sessionItem?.sessionTopic,
                programId = selectedEvent?.programId,
                questionSize = selectedEvent?.questions?.size,
                sessionInActivity = selectedEvent?.sessionsInActivity ?: arrayListOf(),
                programName = selectedEvent?.programName,
                year = selectedEvent?.yearNo,
                level = selectedEvent?.levelNo,
                startTime = if ("activity" == selectedEvent?.type)
                    selectedEvent?.schedule?.startDateAndTime
                else selectedEvent?.scheduleStartDateAndTime,
                endTime = if ("activity" == selectedEvent?.type)
                    selectedEvent?.schedule?.endDateAndTime
                else selectedEvent?.scheduleEndDateAndTime,
                activityCount = selectedEvent?.activityCount,
                documentCount = selectedEvent?.documentCount,
                studentGroupName = selectedEvent?.studentGroupName,
                staffDetails = selectedEvent?.staffs ?: arrayListOf(),
                manualStaffDetails = selectedEvent?.attendanceTakingStaff ?: arrayListOf(),
                infra = selectedEvent?.infra,
                mergeStatus = selectedEvent?.mergeStatus,
                mergeWith = selectedEvent?.mergeWith ?: arrayListOf(),
                studentGroups = selectedEvent?.studentGroups ?: arrayListOf()
            )
        }
    }

    /**
     * The superclass handles the intent first, then the JSON extra is decoded into an Event
     * through a TypeToken. A missing extra or missing extras bundle leaves selectedEvent null
     * before the state is refreshed.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val gson = Gson()
        val extras = intent.extras
        val bundleString = extras?.getString("key_schedule_item")
        selectedEvent = bundleString?.let { gson.fromJson<Event>(it, object : TypeToken<Event>() {}.type) }
        refreshUiState()
    }

    fun openScheduleDetail(currentSchedule: ScheduleItem?) {
        val sessionId = currentSchedule?.session?.sessionId
        val courseId = currentSchedule?.courseId
        // Falls back to the stored institution calendar when the schedule is null or has no
        // calendar id.
        val instCalendarId = currentSchedule?.instCalendarId
            ?: preferenceManager.institutionCalendar
        val programId = currentSchedule?.programId
        val yearNo = currentSchedule?.yearNo
        // Unlike the other fields, the schedule id comes from the decoded event, not from the
        // schedule item passed in.
        val scheduleId = selectedEvent?.scheduleId
        val levelNo = currentSchedule?.levelNo
        val sessionType = currentSchedule?.type
        // Only an explicit true counts as merged; null or false gives false.
        val mergeStatus = currentSchedule?.mergeStatus == true
        val rotation = currentSchedule?.rotation
        val term = currentSchedule?.term
        val rotationCount = currentSchedule?.rotationCount
        val sessionsBundle = SessionBundle(
            sessionId = sessionId,
            courseId = courseId,
            instCalendarId = instCalendarId,
            programId = programId,
            yearNo = yearNo,
            scheduleId = scheduleId,
            levelNo = levelNo,
            type = sessionType,
            mergeStatus = mergeStatus,
            rotation = rotation,
            term = term,
            rotationCount = rotationCount
        )
        // The JSON goes under the same "session_item" key that openEventDetail uses.
        val bundle = Bundle()
        val jsonString = Gson().toJson(sessionsBundle)
        bundle.putString("session_item", jsonString)

        navigate(
            ActivityNavigation(
                clazz = SessionDetailActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply { extras = bundle }
            )
        )
    }

    fun openEventDetail() {
        try {
            val isActivity = "activity" == (selectedEvent?.type)

            // Activities carry their own session id and type; other events take them from the session item.
            val sessionId = if (isActivity) selectedEvent?.sessionId else selectedEvent?.sessionItem?.sessionId
            // Falls back to courseIdAct when the event has no courseId.
            val courseId = selectedEvent?.courseId ?: selectedEvent?.courseIdAct
            val calendarId = selectedEvent?.instCalendarId ?: preferenceManager.institutionCalendar
            val programId = selectedEvent?.programId
            val yearNo = selectedEvent?.yearNo
            val scheduleId = selectedEvent?.scheduleId
            val levelNo = selectedEvent?.levelNo
            // Activities pass their own sessionType, while other events pass the event type
            // itself.
            val sessionType = if (isActivity) selectedEvent?.sessionType else selectedEvent?.type
            // True only when an event exists and its mergeStatus is exactly true.
            val isMerged = !(selectedEvent == null || selectedEvent?.mergeStatus != true)
            val rotation = selectedEvent?.rotation
            val term = selectedEvent?.term
            val rotationCount = selectedEvent?.rotationCount
            val activityId = selectedEvent?.activityId

            // Unlike openScheduleDetail, this bundle also carries activityId and sets
            // shouldNavigateActivity from isActivity.
            val sessionsBundle = SessionBundle(
                sessionId = sessionId,
                courseId = courseId,
                instCalendarId = calendarId,
                programId = programId,
                yearNo = yearNo,
                scheduleId = scheduleId,
                levelNo = levelNo,
                type = sessionType,
                mergeStatus = isMerged,
                rotation = rotation,
                term = term,
                rotationCount = rotationCount,
                activityId = activityId,
                shouldNavigateActivity = isActivity
            )

            val bundle = Bundle()
            bundle.putString("session_item", Gson().toJson(sessionsBundle))

            navigate(
                ActivityNavigation(
                    clazz = SessionDetailActivity::class.java,
                    finish = false,
                    options = ActivityNavigationOptions().apply { extras = bundle }
                )
            )
        } catch (e: Exception) {
            // Any exception raised while building the bundle or navigating is printed and
            // swallowed, so in that case no navigation happens and the caller gets no error.
            e.printStackTrace()
        }
    }
}
