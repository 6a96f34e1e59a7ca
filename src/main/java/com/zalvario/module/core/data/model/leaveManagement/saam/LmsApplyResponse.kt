/*
 * Carries the status code, message and Data payload of a leave application reply.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class LmsApplyResponse(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: Data? = Data()
)
