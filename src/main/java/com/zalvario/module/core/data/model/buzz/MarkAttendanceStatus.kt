/*
 * Payload inside the attendance reply; lacking @SerializedName, its JSON keys match the property
 * names under Gson's default naming.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.AttendanceQuizResponse

@Keep
data class MarkAttendanceStatus(
    var status: Boolean? = null,
    var uuid: String? = null,
    var isLive: Boolean? = null,
    var quiz: AttendanceQuizResponse? = null,
    var primaryStatus: String? = null,
    var faceAuthentication: Boolean? = null,
)
