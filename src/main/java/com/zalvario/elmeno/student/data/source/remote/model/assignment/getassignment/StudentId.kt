/*
 * Gson model of a student reference; every field is nullable, and the JSON key "_id" maps to id.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class StudentId(
    @c_2("_id")
    val id: String?,
    val name: StudentName?,
    val studentId: String?
)
