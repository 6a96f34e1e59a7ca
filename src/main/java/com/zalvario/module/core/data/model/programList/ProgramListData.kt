/*
 * Gson fills these nullable fields from the JSON keys _id, name and college_program_type, and
 * absent keys stay null.
 */
package com.zalvario.module.core.data.model.programList

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgramListData(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("college_program_type")
    val collegeProgramType: String?,
)
