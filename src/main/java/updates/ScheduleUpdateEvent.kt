package updates

import app.progress.ScheduleOnProgressEvent

/** Posted when the selected schedule changes after a session update from the socket. */
object ScheduleUpdateEvent : ScheduleOnProgressEvent()
