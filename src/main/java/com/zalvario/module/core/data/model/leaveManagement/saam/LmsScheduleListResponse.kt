/*
 * Wraps a status code and message around the list of course schedule entries.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data stays null when the key is missing from the response.
 */
@Keep
data class LmsScheduleListResponse(
    val statusCode: Int?=null,
    val message: String?=null,
    @SerializedName("data")
    val data: ArrayList<LmsScheduleListModel>? = null,
)
