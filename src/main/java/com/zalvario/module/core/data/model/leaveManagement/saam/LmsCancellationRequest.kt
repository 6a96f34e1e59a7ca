/*
 * Cancellation request payload; each field is a non-null string that defaults to empty when not
 * supplied.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class LmsCancellationRequest(
    val id: String = "",
    val approvalStatus: String = "",
    val categoryId: String = "",
    val reason: String = "",
    val typeId: String = ""
)
