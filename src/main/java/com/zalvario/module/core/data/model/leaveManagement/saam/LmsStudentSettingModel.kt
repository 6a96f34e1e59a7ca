/*
 * Holds the leave settings Gson reads from JSON, mapping the "_id" key to id and the "catagories"
 * key to categories.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class LmsStudentSettingModel(
    @c_2("_id")
    val id: String? = null,
    @c_2("catagories")
    val categories: ArrayList<Categories>? = arrayListOf(),
    val generalConfig: GeneralConfig? = GeneralConfig(),
    val classificationType: String? = null,
    val leaveCalculation: String? = null,
    val levelApprover: ArrayList<LevelApprover>? = arrayListOf(),
    val warningConfig: ArrayList<Any?>? = arrayListOf(),
    val leavePolicy: ArrayList<Any?>? = arrayListOf()
)
