/*
 * Carries a failure as an exception with msg.en as its message; ofMessage leaves errorCode empty.
 */
package com.zalvario.module.core.api.model

import androidx.annotation.Keep
import com.zalvario.module.core.models.TextDto

@Keep
data class ApiFailure(val msg: TextDto, val errorCode: String): Exception(msg.en) {
    companion object {
        fun ofMessage(msg: TextDto) = ApiFailure(msg, "")
    }
}
