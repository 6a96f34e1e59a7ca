/*
 * Describes a subject; Gson reads the JSON key "_id" into id, kept separate from subjectId.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Subject(
    @SerializedName("_id")
    val id: String,
    val subjectId: String,
    val subjectName: String
)
