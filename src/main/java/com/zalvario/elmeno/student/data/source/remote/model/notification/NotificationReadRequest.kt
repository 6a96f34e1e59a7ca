/*
 * Request body holding one read flag, sent under the key read.
 */
package com.zalvario.elmeno.student.data.source.remote.model.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class NotificationReadRequest(
    @c_2("read")
    val read: Boolean?,
)
