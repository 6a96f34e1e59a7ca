/*
 * Wraps a message and a LeaveApplicationModel payload; data defaults to a new empty model, though
 * its nullable type still lets it be null.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeaveApplicationResponse(
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("data")
    private val data: LeaveApplicationModel? = LeaveApplicationModel()
) {
    fun getData(): LeaveApplicationModel? {
        return data
    }

    fun getMessage(): String? {
        return message
    }

}
