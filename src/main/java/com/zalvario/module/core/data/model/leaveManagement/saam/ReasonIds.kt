package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import gc.c_2

/**
 * Holds only an id, which defaults to null.
 */
@Keep
data class ReasonIds(
    @c_2("_id")
    val id: String? = null
)
