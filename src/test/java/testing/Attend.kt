package testing

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.model.LivenessSessionState
import app.preferences.AppPreferences
import app.ui.base.BaseActivity
import com.google.gson.Gson
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem

/**
 * The signed-in student's session in progress, and the attendance steps that the session screens start for it
 * (through the screen's view model, as they do).
 */
object Attend {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /** The backend tells the app (its socket event) that the student's session is in progress. */
    fun sessionStarts(screen: Screen): ScheduleItem {
        Backend.post("__session", """{"studentId":"${AppPreferences(context).studentId}"}""")
        // the update arrived, and the app listens to the session's own events (its buzz)
        check(screen.settle(10) { session() != null && LivenessSessionState.currentKey == session()?.scheduleId }) {
            "The session update did not arrive"
        }
        screen.settle(1)
        return session()!!
    }

    /**
     * The staff buzz the session ([type]: buzzer, surprise_quiz, retake_all, retake_absent or buzzended; with or
     * without a face check): the backend sends it on the session's socket event.
     */
    fun buzz(type: String, faceCheck: Boolean = true) = Backend.post("__buzz",
        """{"studentId":"${AppPreferences(context).studentId}","eventType":"$type","faceAuthentication":$faceCheck}""")

    /** The session in progress that the app keeps (the dashboard banner's). */
    fun session(): ScheduleItem? = LivenessSessionState.selectedItem ?: LivenessSessionState.pendingItem

    private fun viewModel(screen: Screen) = (screen.current as BaseActivity<*>).viewModel

    /** Face verification for the session, as a session screen opens it. */
    fun face(screen: Screen) = viewModel(screen).openImageVerification(session(), null, false)

    /** Web liveness for the session. */
    fun web(screen: Screen) = viewModel(screen).openSytaVia(session(), null)

    /** The attendance quiz for the session. */
    fun quiz(screen: Screen) = viewModel(screen).openVallaLor()

    /** The beacon scan for the session's service, as the session screen starts it. */
    fun scan(screen: Screen) = viewModel(screen).run {
        setServiceUuid(session()?.uuid)
        startBleScan()
    }

    /**
     * The attendance-marked screen for the session, opened by its intent as the system or another app would (nothing
     * in the app starts it): the session, its lecture and the student's attendance of the day from the backend.
     */
    fun markedScreen(screen: Screen) {
        val session = session() ?: error("No session in progress")
        val summary = org.json.JSONObject(Backend.get("__attendance?studentId=${AppPreferences(context).studentId}")).getJSONObject("summary")
        val intent = Intent(context, Class.forName("com.zalvario.module.core.ui.marked_attendance.AttendanceMarkedActivity"))
            .putExtra("key_schedule_item", Gson().toJson(session))
            .putExtra("session_item", org.json.JSONObject().put("session_topic", session.topic).put("year", session.yearNo).toString())
            .putExtra("mark_attendance_data", summary.toString())
        screen.current.startActivity(intent)
    }
}
