/*
 * Gson-mapped survey question holding its server id from the "_id" key and its text content.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Questions(
	@SerializedName("_id") var Id : String? = null,
	@SerializedName("content") var content : String? = null
)
