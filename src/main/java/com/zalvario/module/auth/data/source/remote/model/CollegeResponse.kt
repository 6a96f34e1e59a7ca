package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response model for college data.
 *
 * @property statusCode The status code of the response.
 * @property status The status of the response.
 * @property message The message associated with the response.
 * @property data The data containing college information.
 */
@Keep
data class CollegeResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CollegeDataModel?
)
