/*
 * Quiz submission body: an activity id plus the answer items, which Gson writes under the key
 * "questions".
 */
package com.zalvario.module.core.data.model.activities.submitquiz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SubmitQuizRequest(
    @c_2("activityId")
    val activityId: String?,
    @c_2("questions")
    val answers: ArrayList<SubmitQuestionItem>
)
