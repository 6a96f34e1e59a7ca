/*
 * Gson-mapped session experience survey settings: on/off flag, question count, limit and advance
 * options, whether each question gets its own rating scale, and benchmark status.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionExperienceSurvey(
	@SerializedName("isChecked") var isChecked: Boolean? = null,
	@SerializedName("noOfQuestion") var noOfQuestion: Int? = null,
	@SerializedName("limit") var limit: Limit? = Limit(),
	@SerializedName("separateRatingScaleValueForEachQuestion") var separateRatingScaleValueForEachQuestion : Boolean? = null,
	@SerializedName("advance") var advance: Advance? = Advance(),
	@SerializedName("benchMarkStatus") var benchMarkStatus: String? = null
)
