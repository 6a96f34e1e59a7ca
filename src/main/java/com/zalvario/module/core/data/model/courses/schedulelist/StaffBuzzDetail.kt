/*
 * Holds staff ids, a timestamp and a key from JSON. The timeStamp and key fields are read from
 * keys with those exact names.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class StaffBuzzDetail(
    @c_2("_id")
    val id: String?,
    @c_2("_staff_id")
    val staffId: String?,
    val timeStamp: String?,
    val key: String?
)
