/*
 * Gson model for a paged notification list response: status fields, paging counters and the item
 * list, all nullable so absent JSON keys become null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class NotificationResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("totalDoc") val totalDoc: Int?,
    @c_2("totalPages") val totalPages: Int?,
    @c_2("currentPage") val currentPage: Int?,
    @c_2("data") val data: ArrayList<NotificationItem>?
)
