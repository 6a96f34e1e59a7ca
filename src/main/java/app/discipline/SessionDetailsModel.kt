/*
 * Decodes one scheduled session's course, program, date and start-time details from JSON, mapping
 * snake_case keys onto Kotlin names through @SerializedName.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

/**
 * Year and level numbers are strings here, not integers; session and start default to empty
 * objects while other fields default to null, and mergeWith lists any sessions merged with this
 * one.
 */
data class SessionDetailsModel(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("type")
    val sessionType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("program_name")
    val programName: String? = null,
    @SerializedName("year_no")
    val yearNo: String? = null,
    @SerializedName("level_no")
    val levelNo: String? = null,
    @SerializedName("course_name")
    val courseName: String? = null,
    @SerializedName("course_code")
    val courseCode: String? = null,
    @SerializedName("session")
    val session: Session? = Session(),
    @SerializedName("schedule_date")
    val scheduleDate: String? = null,
    @SerializedName("start")
    val start: Start? = Start(),
    @SerializedName("scheduleStartDateAndTime")
    val scheduleDateTime: String? = null,
    @SerializedName("merge_with")
    val mergeWith: ArrayList<MergedSessionData>? = null
)
