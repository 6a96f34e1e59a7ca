package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.staff.StaffNameModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * person is the leader's display name; it stays "" when the key is absent.
 */
@Keep
data class ClassLeader(
    @c_2("_id")
    val id: String? = null,
    @c_2("person")
    val person: String = "",
    @c_2("name")
    val name: StaffNameModel? = null
)
