/*
 * Holds course versioning data that Gson fills from the JSON keys named in each annotation.
 */
package com.zalvario.module.core.data.model.courses.course

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the generated no-argument constructor and a
 * missing key keeps false, empty text or an empty list.
 */
@Keep
data class CourseDetail(
    @SerializedName("versioned") val versioned: Boolean = false,
    @SerializedName("versionName") val versionName: String = "",
    @SerializedName("versionedCourseIds") val versionedCourseIds: List<String> = arrayListOf()
)
