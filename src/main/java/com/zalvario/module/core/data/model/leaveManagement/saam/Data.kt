/*
 * Pairs an optional id with an isExceed flag defaulting to false.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class Data(
    val id:String? = null,
    val isExceed: Boolean? = false,
)
