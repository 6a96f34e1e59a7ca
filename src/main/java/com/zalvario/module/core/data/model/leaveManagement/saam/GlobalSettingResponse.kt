/*
 * Wraps a message and a GlobalSettingResponseModel payload; data defaults to a new empty model,
 * and @SerializedName keeps its JSON key as data if the property is renamed.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import globalsetting.GlobalSettingResponseModel

@Keep
data class GlobalSettingResponse(
    private val message: String? = null,
    @SerializedName("data")
    private val data: GlobalSettingResponseModel? = GlobalSettingResponseModel()
) {
    fun getData(): GlobalSettingResponseModel? {
        return data
    }

    fun getMessage(): String? {
        return message
    }

}
