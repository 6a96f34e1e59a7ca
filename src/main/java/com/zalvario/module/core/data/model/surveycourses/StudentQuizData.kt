/*
 * Gson-mapped quiz entry carrying ids, a name, numbering fields and a Float mark.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class StudentQuizData {
    @SerializedName("delivery_symbol")
    var deliverySymbol: String? = null

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("mark")
    var mark: Float? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("no")
    var no: String? = null

    @SerializedName("s_no")
    var sNo: String? = null

    /**
     * Held as a String here, whereas StudentSurveyData reads the same slo_rating key as a Float.
     */
    @SerializedName("slo_rating")
    var sloRating: String? = null
}
