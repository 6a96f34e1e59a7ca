/*
 * Wraps an optional integer rating; no range is enforced here.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class FeedBack (
    val rating : Int? = null
)
