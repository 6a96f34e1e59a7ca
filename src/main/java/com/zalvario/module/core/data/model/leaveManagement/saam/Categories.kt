/*
 * Describes a category with active and default flags, a name, a percentage kept as text and a list
 * of types.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * A missing "types" key leaves an empty list, but an explicit JSON null gives null, so callers
 * must check both.
 */
@Keep
data class Categories (
    @c_2("_id"        ) val   id           : String?           = null,
    val   isActive:Boolean? =null,
    val isDefault:Boolean?=null,
    val   categoryName  : String?                   = null,
    val   percentage    : String?                   = null,
    val   types         : ArrayList<Types>?         = arrayListOf(),
)
