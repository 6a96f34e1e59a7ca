/*
 * Buzz socket event payload; every field is nullable, including the AttendanceQuizResponse held in
 * vallaLor.
 */
package com.zalvario.module.core.data.model.buzz

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.AttendanceQuizResponse

@Keep
data class BuzzSocketResponseModel(
    val eventName: String?,
    val uuid: String?,
    val eventType: String?,
    val isLive: Boolean?,
    val vallaLor: AttendanceQuizResponse?,
    val faceAuthentication: Boolean?,
)
