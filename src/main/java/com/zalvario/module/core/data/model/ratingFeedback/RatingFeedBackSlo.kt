/*
 * Holds one rated SLO entry inside RatingFeedBackData, with its number, name, ids and an integer
 * rating.
 */
package com.zalvario.module.core.data.model.ratingFeedback

import androidx.annotation.Keep

import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData

import com.google.gson.annotations.SerializedName as c_2

/**
 * programSettingData has no SerializedName and no default, so Gson matches it by its own name and
 * Kotlin callers must pass it.
 */
@Keep
data class RatingFeedBackSlo (
    @c_2("_id"           )var Id            : String? = null,
    @c_2("no"             )var no          : String? = null,
    @c_2("name"           )var name        : String? = null,
    @c_2("_slo_id"       )var SloId        : String? = null,
    @c_2("sloRating"      )var sloRating   : Int?    = null,
    var programSettingData: ProgramSettingData?,

    )
