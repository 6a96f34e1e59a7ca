/*
 * Holds the yetToRate array; a missing key keeps the empty default list.
 */
package com.zalvario.module.lecture.ui.dormeVia.rating.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
class YetToRateData(

    @SerializedName("yetToRate") var yetToRate: ArrayList<YetToRate>? = arrayListOf()

)
