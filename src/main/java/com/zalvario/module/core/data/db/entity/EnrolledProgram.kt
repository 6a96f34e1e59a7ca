/*
 * Program enrolment record mapped from JSON keys; all three fields are nullable, so absent keys
 * leave null.
 */
package com.zalvario.module.core.data.db.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class EnrolledProgram(
    @c_2("program_no")
    val programNo: String?,
    @c_2("_program_id")
    val programId: String?,
    @c_2("_id")
    val id: String?
)
