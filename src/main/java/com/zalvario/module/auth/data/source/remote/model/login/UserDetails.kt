/*
 * Models the user object of a login response, which Gson fills by matching each JSON key named in
 * @SerializedName to a property. Nested objects for the program, name, socket events, attendance
 * config and disciplinary remarks are parsed in the same pass into their own types.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep
import com.zalvario.module.core.data.NameModel
import com.zalvario.module.core.data.db.entity.EnrolledProgram
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: _id becomes studentId, biometric_data becomes
 * userImage, and socketEventId becomes socketEvents. Every property is nullable. The first twelve
 * are var and can be reassigned after parsing, and the rest are val.
 */
@Keep
data class UserDetails(
    @SerializedName("_id")
    var studentId: String?,
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("gender")
    var gender: String?,
    @SerializedName("enrolledTerm")
    var enrolledTerm: String?,
    @SerializedName("enrolledDate")
    var enrolledDate: String?,
    @SerializedName("enrolledProgram")
    var enrolledProgram: EnrolledProgram?,
    @SerializedName("user_type")
    var userType: String?,
    @SerializedName("biometric_data")
    var userImage: String?,
    @SerializedName("designation")
    var designation: String?,
    @SerializedName("subject")
    var subject: String?,
    @SerializedName("name")
    var name: NameModel?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("signUpVerify")
    val signUpVerify: Boolean?,
    @SerializedName("secondsLeft")
    val secondsLeft: String?,
    @SerializedName("socketEventId")
    val socketEvents: SocketEvents?,
    @SerializedName("institutionCalendar")
    val institutionCalendar: String?,
    @SerializedName("ioToken")
    val ioToken: String?,
    @SerializedName("scheduleAttendanceConfig")
    val scheduleAttendanceConfig: ScheduleAttendanceConfig?,
    @SerializedName("disciplinaryRemarks")
    val disciplinaryRemarks: DisciplinaryRemarks?,
    @SerializedName("warningMode")
    val warningMode: String?,
    @SerializedName("studentFacial")
    val studentFacial: Boolean? = true
)
