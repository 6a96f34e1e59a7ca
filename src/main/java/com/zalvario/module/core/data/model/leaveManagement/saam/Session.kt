/*
 * Gson model of a named session with start and end values, its id read from the "_id" key.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Session(
    @SerializedName("_id")
    val id: String? = null,
    val sessionName: String? = null,
    val sessionStart: String? = null,
    val sessionEnd: String? = null
)
