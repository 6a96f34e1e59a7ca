/*
 * Gson-mapped list of who an assignment goes to: all-student and group flags, a group list kept
 * untyped as Any, and student entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssignTo(
    @SerializedName("_id")
    val id: String,
    val groups: List<Any>,
    val isAllStudent: Boolean,
    val isGroup: Boolean,
    val studentIds: List<StudentList>
)
