/*
 * Links a merged session to its schedule; the "schedule_id" key carries a full schedule object,
 * not a bare id.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class MergedSessionData(
    @SerializedName("schedule_id")
    val scheduleId: ScheduleDetails? = null,
)
