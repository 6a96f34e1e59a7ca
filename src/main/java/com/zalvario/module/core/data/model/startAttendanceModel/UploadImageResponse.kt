/*
 * Response envelope with the same four keys as the other responses, carrying image data as its
 * payload.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data is nullable, and a missing key leaves it null.
 */
@Keep
data class UploadImageResponse(
    @Expose
    @SerializedName("status_code") val statusCode : Int,
    @Expose
    @SerializedName("status") val status : Boolean,
    @Expose
    @SerializedName("message") val message : String?,
    @Expose
    @SerializedName("data") val data : ImageData?,
)
