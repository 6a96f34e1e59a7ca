/*
 * Groups a list of Level entries with the program ids and the gender and exceptional-program flags
 * they apply to, as parsed from JSON by Gson.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LevelApprover(
    @SerializedName("_id")
    val id: String? = null,
    val programIds: ArrayList<ProgramIds>? = arrayListOf(),
    val genderSegregation: Boolean? = null,
    val isExceptionalProgram: Boolean? = null,
    val level: ArrayList<Level>? = arrayListOf()
)
