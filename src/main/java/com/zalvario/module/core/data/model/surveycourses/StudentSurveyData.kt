/*
 * Gson-mapped survey entry with the same keys as StudentQuizData except mark.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class StudentSurveyData {
    @SerializedName("delivery_symbol")
    var deliverySymbol: String? = null

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("no")
    var no: String? = null

    @SerializedName("s_no")
    var sNo: String? = null

    /**
     * Read as a Float, so a non-numeric JSON value makes Gson fail instead of keeping it as text.
     */
    @SerializedName("slo_rating")
    var sloRating: Float? = null
}
