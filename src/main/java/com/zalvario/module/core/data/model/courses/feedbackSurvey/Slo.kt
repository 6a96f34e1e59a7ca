/*
 * Holds one Slo entry read from the JSON keys _id, no, name and _slo_id, plus an integer sloRating
 * and attached ProgramSettingData.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData
import com.google.gson.annotations.SerializedName

/**
 * programSettingData has no SerializedName, so Gson's default naming reads it from the key
 * programSettingData; it also has no default value.
 */
@Keep
data class Slo(
    @SerializedName("_id")
    var Id: String? = null,
    @SerializedName("no")
    var no: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("_slo_id")
    var SloId: String? = null,

    @SerializedName("sloRating")
    var sloRating: Int? = null,

    var programSettingData: ProgramSettingData?,
)
