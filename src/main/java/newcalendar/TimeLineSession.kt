/*
 * Describes one event block on a day timeline: its texts, start and end times as floats, a cell
 * height and x and y offsets in Dp, a type string and an optional source event. Equality and
 * hashing cover all eleven fields, so two blocks are equal only when every text, time, offset and
 * the event match. The string form lists the same fields for logging.
 */
package newcalendar

import androidx.compose.ui.unit.Dp
import com.zalvario.elmeno.student.data.source.remote.model.calendar.Event

/**
 * xAxis is the only mutable field, and it takes part in equals and hashCode. Changing it after a
 * session is stored in a hash-based set or used as a map key changes its hash, so lookups may then
 * miss it.
 */
class TimeLineSession constructor(
    val isMerged: Boolean,
    val sessionName: String,
    val sessionDescription: String,
    val sessionDetails: String,
    val eventStartTime: Float,
    val eventEndTime: Float,
    val sessionCellHeight: Dp,
    var xAxis: Dp,
    val yAxis: Dp,
    val eventType: String,
    val event: Event?
) {

    /**
     * Fields are compared in the same order they are hashed, with floats compared through
     * compareTo instead of ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeLineSession) return false

        if (isMerged != other.isMerged) return false
        if (sessionName != other.sessionName) return false
        if (sessionDescription != other.sessionDescription) return false
        if (sessionDetails != other.sessionDetails) return false
        if (eventStartTime.compareTo(other.eventStartTime) != 0) return false
        if (eventEndTime.compareTo(other.eventEndTime) != 0) return false
        if (sessionCellHeight != other.sessionCellHeight) return false
        if (xAxis != other.xAxis) return false
        if (yAxis != other.yAxis) return false
        if (eventType != other.eventType) return false
        if (event != other.event) return false


        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 from isMerged and folds in each later field with multiplier
        // 31. For example, merged with a name hashing to 5 gives 31*1+5=36 after two steps.
        var result = if (isMerged) 1 else 0
        result = 31 * result + sessionName.hashCode()
        result = 31 * result + sessionDescription.hashCode()
        result = 31 * result + sessionDetails.hashCode()
        // Each float time enters the hash through its IEEE 754 bit pattern.
        result = 31 * result + eventStartTime.toBits()
        result = 31 * result + eventEndTime.toBits()
        result = 31 * result + sessionCellHeight.hashCode()
        result = 31 * result + xAxis.hashCode()
        result = 31 * result + yAxis.hashCode()
        result = 31 * result + eventType.hashCode()
        // A null event adds 0, which matches equals treating two null events as equal.
        result = 31 * result + (event?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "TimeLineSessions(isMerged=$isMerged, sessionName=$sessionName, " +
                "sessionDescription=$sessionDescription, sessionDetails=$sessionDetails," +
                " eventStartTime=$eventStartTime, eventEndTime=$eventEndTime, " +
                "sessionCellHeight=$sessionCellHeight, " +
                "xAxis=$xAxis, " +
                "yAxis=$yAxis" +
                ", eventType=$eventType, event=$event)"
    }


}
