package com.zalvario.module.lecture.ui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The student's own rating: the mean of the SLO ratings given, null while none is given.
 */
@Keep
class DormeViaSESUserRating(
    @SerializedName("sloRating") var sloRating: Double? = null,
)
