/*
 * Gson model holding only a session's "_id" value, null when absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class NotificationSessionItem(
    @c_2("_id") val sessionId: String?
)
