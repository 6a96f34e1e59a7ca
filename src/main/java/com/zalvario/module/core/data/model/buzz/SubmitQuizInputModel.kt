/*
 * Body for submitting quiz answers; both ids may be null, but questions must be a non-null list.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitQuizInputModel(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("_student_id")
    val studentId: String?,
    @SerializedName("questions")
    val questions: List<Question>
)
