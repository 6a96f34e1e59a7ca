/*
 * One entry of the list in CloSloResponseModel, filled by Gson from JSON keys "_id" and "no".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing JSON fields leave these values null.
 */
@Keep
data class CloSloData (
    @SerializedName("_id")
    val id: String? = null,
    val name: String? = null,
    @SerializedName("no")
    val number: String? = null,
    val type: String? = null,
)
