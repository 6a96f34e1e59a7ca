/*
 * Wraps one attendance model with a status, message and status code; @SerializedName reads the
 * code from the JSON key status_code.
 */
package com.zalvario.module.core.data.model.comprehensiveWarning

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComprehensiveAttendanceResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    val status: Boolean? = null,
    val message: String? = null,
    val data: ComprehensiveAttendanceModel? = null,
)
