/*
 * Gson-mapped self-evaluation survey settings: an on/off flag, scale-point and benchmark statuses,
 * limit and advance options, the ScalePoints list and optional BenchMarks.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelfEvaluationSurvey(
	@SerializedName("isChecked") var isChecked: Boolean? = null,
	@SerializedName("scalePointStatus") var scalePointStatus: String? = null,
	@SerializedName("limit") var limit : Limit? = Limit(),
	@SerializedName("advance") var advance:Advance? = Advance(),
	@SerializedName("scalePoints") var scalePoints:ArrayList<ScalePoints> = arrayListOf(),
	@SerializedName("benchMarkStatus") var benchMarkStatus: String? = null,
	@SerializedName("benchMarks") var benchMarks:ArrayList<BenchMarks>? = null
)
