/*
 * Gson model of a status code, a success flag and a message; @Keep stops shrinking from renaming
 * the fields Gson reads by reflection.
 */
package com.zalvario.elmeno.parent.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnnouncementViewedResponse(
	@SerializedName("status_code") val statusCode: Int,
	@SerializedName("status") val status: Boolean,
	@SerializedName("message") val message: String
)
