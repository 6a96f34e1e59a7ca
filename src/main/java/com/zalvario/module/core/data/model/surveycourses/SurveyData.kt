/*
 * Gson-mapped survey summary for a course: an average score and two Long counts for slo rating,
 * each null if missing.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SurveyData {
    @SerializedName("avgSESscore")
    var avgSESscore: Double? = null

    @SerializedName("sloEnabledForRating")
    var sloEnabledForRating: Long? = null

    @SerializedName("sloRated")
    var sloRated: Long? = null
}
