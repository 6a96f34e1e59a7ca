/*
 * Pairs a message with a map of course version details read from the JSON key data.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CourseVersionResponseModel(
    val message: String?,
    @c_2("data") val courseVersionData: Map<String, CourseVersionDetails>? = null
)
