/*
 * Pairs a subject's record _id and _subject_id with its display name, as parsed from JSON by Gson.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SubjectModel(
    @c_2("_id")
    val id: String?,
    @c_2("_subject_id")
    val subjectId: String?,
    @c_2("subject_name")
    val subjectName: String?
)
