/*
 * Maps one JSON entry through Gson, binding each nullable field to its key through the aliased
 * SerializedName annotation.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * isChecked and cloData are var, so they can change after parsing; cloData defaults to null when
 * built in Kotlin without it.
 */
@Keep
data class SloItem(
    @c_2("_id") val id: String?,
    @c_2("no") val no: String?,
    @c_2("name") val name: String?,
    @c_2("delivery_symbol") val deliverySymbol: String?,
    @c_2("clo_mapped_count") val cloMappedCount: String?,
    @c_2("checked") var isChecked: Boolean?,
    @c_2("data") var cloData: ArrayList<CloDataItem>? = null
)
