/*
 * Gson model wrapping a list of attachments, empty when the key is absent.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class SignedUrlModel(
    val attachments: List<Attachments>? = arrayListOf()
)
