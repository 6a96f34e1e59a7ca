package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the college list model.
 *
 * @property collegeName The college name.
 * @property type The college type.
 * @property socketUrl The socket Url.
 * @property baseUrl The base Url.
 * @property faceUrl The face Url.
 * @property webUrl The web Url.
 * @property chatApiKey The chat api key.
 * @property blinkUrl The blink url.
 * @property country The country.
 * @property collegeImage The college image.
 * @property isSelected A boolean indicating if the college is selected.
 */
@Keep
data class CollegeListModel(
    @SerializedName("collegeName") val collegeName: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("socketUrl") val socketUrl: String?,
    @SerializedName("baseUrl") val baseUrl: String?,
    @SerializedName("faceUrl") val faceUrl: String?,
    @SerializedName("webUrl") val webUrl: String?,
    @SerializedName("chatApiKey") val chatApiKey: String?,
    @SerializedName("blinkUrl") val blinkUrl: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("collegeImage") val collegeImage: String?,
    var isSelected: Boolean = false,
    @SerializedName("collegeCode") val collegeCode: String?,
    @SerializedName("configName") val configName: String?,
    @SerializedName("offlineFaceUrl") val offlineFaceUrl: String?,
    @SerializedName("smsService") val smsService: Boolean?,
    @SerializedName("biometricLogin") val biometricLogin: Boolean?,
    @SerializedName("dcHelpUrl") val dcHelpUrl : String?,
    @SerializedName("sso") val sso: Boolean?,
    @SerializedName("teams") val teams: Teams,
)
