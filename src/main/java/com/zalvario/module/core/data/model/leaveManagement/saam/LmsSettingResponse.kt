/*
 * Wraps the message and settings payload of a student leave settings response.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LmsSettingResponse(
    val message: String? = null,
    @SerializedName("data")
    val data: LmsStudentSettingModel? = null,
){

}
