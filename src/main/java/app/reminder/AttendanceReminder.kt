package app.reminder

import android.os.Handler
import android.os.Looper

/**
 * Reminders to mark attendance run on the main looper under one token, so cancel drops every one
 * still pending once attendance is marked.
 */
object AttendanceReminder {
    private val handler = Handler(Looper.getMainLooper())
    private val token = Any()

    fun cancel() {
        handler.removeCallbacksAndMessages(token)
    }
}
