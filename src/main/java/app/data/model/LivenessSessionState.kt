/*
 * Holds liveness session state in one process-wide mutable singleton: readiness flags, last
 * location, timestamps, selected and pending schedule items, a chat channel and more. isLoading,
 * loadingStartedAt and the set functions at the end are aliases that read and write livenessPassed
 * and startTime, so toggling loading also changes what canVerify returns.
 */
package app.data.model

import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.android.gms.maps.model.LatLng
import io.getstream.chat.android.client.models.Channel
import java.util.Date

object LivenessSessionState {

    var cameraReady = false
    var locationReady = false
    /**
     * The JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setLivenessPassed function below.
     */
    @set:JvmName("updateLivenessPassed")
    var livenessPassed = false
    var lastLocation: LatLng? = null
    var verifiedAt: Date? = null
    var pendingItem: ScheduleItem? = null
    var selectedItem: ScheduleItem? = null
    var sessionId: String = TextFormatter.emptyText()
    val livenessUrl = "https://appassets.androidplatform.net/assets/liveness/mobile.html"
    @set:JvmName("updateStartTime")
    var startTime: Date? = Date()

    var endTime : Date?=null

    var currentKey: String? = null

    var recentItems = arrayListOf<String>()

    var restricted: Boolean = false


    var pendingToken: String ? =null

    var chatChannel: Channel? = null

    /**
     * True only when livenessPassed is set, more than 2 seconds have passed since startTime, and
     * at least 2 since verifiedAt.
     */
    fun canVerify(): Boolean {
        return livenessPassed && DateUtils2.getSecondsSince(startTime) > 2 && DateUtils2.getSecondsSince(verifiedAt) >= 2
    }

    var flagged: Boolean?=false

    var active = false

    // The loading flag and its start time, under the other names that callers use.
    fun setLivenessPassed(value: Boolean) { livenessPassed = value }
    fun setStartTime(value: Date?) { startTime = value }
    var isLoading: Boolean
        get() = livenessPassed
        @JvmName("updateLoading") set(value) { livenessPassed = value }
    fun setLoading(value: Boolean) { livenessPassed = value }
    var loadingStartedAt: Date?
        get() = startTime
        @JvmName("updateLoadingStartedAt") set(value) { startTime = value }
    fun setLoadingStartedAt(value: Date?) { startTime = value }
    fun setLoadingSince(value: Date?) { startTime = value }

}
