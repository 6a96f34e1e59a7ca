/*
 * Wraps a message and the signed URL payload of a response.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class LmsSignedUrlResponse(
    val message: String?=null,
    val data: SignedUrlModel?=null
)
