/*
 * Gson reads one set of label strings per entry, each with its own collegeProgramType, and every
 * field is a nullable String taken from the JSON key named in its SerializedName.
 */
package com.zalvario.module.core.data.model.programList

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProgramListLabel(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("theory")
    val theory: String?,
    @SerializedName("college_program_type")
    val collegeProgramType: String?,
    @SerializedName("practical")
    val practical: String?,
    @SerializedName("clinical")
    val clinical: String?,
    @SerializedName("onsite")
    val onsite: String?,
    @SerializedName("plo")
    val plo: String?,
    @SerializedName("clo")
    val clo: String?,
    @SerializedName("slo")
    val slo: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("term")
    val term: String?,
    @SerializedName("selective")
    val selective: String?,
    @SerializedName("standard")
    val standard: String?,
    @SerializedName("c")
    val c: String?,
    @SerializedName("p")
    val p: String?,
    @SerializedName("t")
    val t: String?,
    @SerializedName("mg")
    val mg: String?,
    @SerializedName("fg")
    val fg: String?,
    @SerializedName("sg")
    val sg: String?
)
