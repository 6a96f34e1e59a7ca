/*
 * Gson maps the JSON keys programDatas and labels into two nullable lists, and either is null when
 * its key is absent.
 */
package com.zalvario.module.core.data.model.programList

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class ProgramList(
    @SerializedName("programDatas")
    val programData: ArrayList<ProgramListData>?,
    @SerializedName("labels")
    val programListLabel: ArrayList<ProgramListLabel>?,
)
