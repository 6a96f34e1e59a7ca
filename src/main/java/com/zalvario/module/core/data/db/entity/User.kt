/*
 * Groups a user's identity, profile, name and program enrolment; studentId is the only
 * non-nullable field.
 */
package com.zalvario.module.core.data.db.entity

import androidx.annotation.Keep
import com.zalvario.module.core.data.NameModel

@Keep
data class User(
    val studentId: String,
    val userId: String?,
    var email: String?,
    var userType: String?,
    var userImage : String?,
    var designation : String?,
    var subject : String?,
    var name : NameModel?,
    val role: String?,
    val signUpVerify: Boolean?,
    val secondsLeft: String?,
    var enrolledTerm: String?,
    var enrolledDate: String?,
    var enrolledProgram: EnrolledProgram?
)
