/*
 * Gson-mapped response envelope: the code key fills statusCode, the success flag fills the Boolean
 * named message, and the data body may be null.
 */
package com.zalvario.module.core.data.model.studentDescriptoprsResponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudentDescriptorResponseModel(
        @SerializedName("code")
        val statusCode: Int,

        @SerializedName("success")
        val message: Boolean,

        @SerializedName("data")
        val data: StudentDescriptorDataModel?,

)
