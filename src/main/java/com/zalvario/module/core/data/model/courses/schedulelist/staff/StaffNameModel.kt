package com.zalvario.module.core.data.model.courses.schedulelist.staff

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Name parts of a person; any part may be absent.
 */
@Keep
data class StaffNameModel(
    @c_2("first") val firstName: String? = null,
    @c_2("middle") val middleName: String? = null,
    @c_2("last") val lastName: String? = null,
    @c_2("family") val family: String? = null
)
