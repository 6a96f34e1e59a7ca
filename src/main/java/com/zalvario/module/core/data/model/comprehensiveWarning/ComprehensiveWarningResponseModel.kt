/*
 * Same envelope as the attendance response, but its data holds one warning; status_code maps onto
 * statusCode.
 */
package com.zalvario.module.core.data.model.comprehensiveWarning

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComprehensiveWarningResponseModel(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    val status: Boolean? = null,
    val message: String? = null,
    val data: ComprehensiveWarningModel? = null,
)
