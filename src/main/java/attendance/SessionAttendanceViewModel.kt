/*
 * Parses the JSON strings in a launching intent's extras into a session item, a schedule item and
 * mark-attendance data, all inside handleIntent. It marks the current student present in the
 * parsed schedule, stores that schedule in a shared holder and announces it on the event bus. The
 * session item is pushed to LiveData last, and the schedule and attendance data stay readable
 * afterwards but are set only here.
 */
package attendance

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.data.model.AttendanceStatus
import app.data.model.LivenessSessionState
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.startAttendanceModel.MarkAttendanceData
import com.google.gson.Gson
import events.AttendanceRefreshEvent
import org.greenrobot.eventbus.EventBus
import com.google.gson.reflect.TypeToken as a_2

class SessionAttendanceViewModel(private val preferenceManager: AppPreferences) : BaseViewModel() {
    /**
     * Written only by handleIntent; sessionItemData is the read-only view observers use.
     */
    private val sessionItemLiveData = MutableLiveData<SessionItem>()
    private var sessionItem: SessionItem? = null

    var scheduleItem: ScheduleItem? = null
        private set

    var markAttendanceData: MarkAttendanceData? = null
        private set

    /**
     * The identity map hides the mutable source, and values reach observers only while this mapped
     * LiveData is observed.
     */
    val sessionItemData: LiveData<SessionItem> =
        sessionItemLiveData.map { it }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val bundle = intent.extras
        val gson = Gson()
        //get session item
        val sessionJson = bundle?.getString(
            "session_item"
        )
        // A missing bundle or key gives null, but a present yet malformed string makes Gson throw,
        // and nothing here catches it.
        sessionItem = if (sessionJson != null) gson.fromJson(
            sessionJson,
            object : a_2<SessionItem>() {}.type
        ) else {
            null
        }

        //get schedule item
        val gson1 = Gson()
        val jsonString = bundle?.getString("key_schedule_item")
        scheduleItem = if (jsonString != null) gson1.fromJson(
            jsonString,
            object : a_2<ScheduleItem>() {}.type
        ) else {
            null
        }

        //setting status = Present for current user
        scheduleItem?.students?.forEach { studentsItem ->
            if (preferenceManager.studentId == studentsItem?.id) {
                // This changes the parsed object in place, so the schedule stored in
                // LivenessSessionState already carries the PRESENT status.
                studentsItem?.status = AttendanceStatus.PRESENT.value
            }
        }

        //save schedule item to singleton object
        LivenessSessionState.selectedItem = scheduleItem
        // This runs only after selectedItem is set, so anything reacting to AttendanceRefreshEvent
        // finds the updated schedule item already stored.
        EventBus.getDefault().post(AttendanceRefreshEvent)

        //get mark attendance data
        val json = bundle?.getString("mark_attendance_data")
        markAttendanceData = json?.let {
            gson.fromJson(
                it, object : a_2<MarkAttendanceData>() {}.type
            )
        }

        // This runs on every handleIntent call, and setValue must run on the main thread.
        sessionItemLiveData.value = this.sessionItem
    }
}
