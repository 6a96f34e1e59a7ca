/*
 * Feedback request body whose rating is sent as a string, possibly null.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LectureFeedbackRequest(
    @c_2("rating")
    val rating:String?,
)
