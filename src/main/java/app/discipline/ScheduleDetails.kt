/*
 * Pairs a schedule's "_id" with the nested session it schedules.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class ScheduleDetails(
    @SerializedName("_id")
    val id : String? = null,
    val session : Session? = null
)
