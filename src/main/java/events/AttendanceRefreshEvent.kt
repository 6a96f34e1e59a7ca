package events

import app.progress.ScheduleOnProgressEvent

/** Posted when the selected schedule shows the student's attendance as marked: the screens refresh their banner. */
object AttendanceRefreshEvent : ScheduleOnProgressEvent()
