package com.zalvario.module.lecture.ui.dormeVia.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The class's rating: the mean SLO rating of the students who rated, how many rated, and how many
 * the course has.
 */
@Keep
class DormeViaSESOthersRating(
    @SerializedName("sloRating") var sloRating: Double? = null,
    @SerializedName("attendedCount") var attendedCount: Int? = null,
    @SerializedName("noOfStudent") var noOfStudent: Int? = null,
)
