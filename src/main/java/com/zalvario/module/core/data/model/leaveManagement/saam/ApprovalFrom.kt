/*
 * Describes one approval step: who acted, under which role, with what status, reason and date.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only id is renamed; the JSON key "_id" fills it, and other keys match property names.
 */
@Keep
data class ApprovalFrom (

    @c_2("_id"       ) val id:String?       = null,
    val roleId   :String?       = null,
    val userId   :UserId?       = UserId(),
    val reason   :String?       = null,
    val status   :String?       = null,
    val date     :String?       = null
)
