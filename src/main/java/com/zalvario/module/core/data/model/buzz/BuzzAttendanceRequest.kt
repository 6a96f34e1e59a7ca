/*
 * Buzz attendance request whose id and studentId map to the _id and _student_id JSON keys.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BuzzAttendanceRequest(
    @c_2("_id")
    val id: String?,
    @c_2("_student_id")
    val studentId: String?,
    @c_2("uuid")
    val uuid: String?,
)
