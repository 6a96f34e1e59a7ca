/*
 * Maps a JSON object's "type" key to a nullable string, null when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DormeViaModel(
    @SerializedName("type")
    val type: String? = null,
)
