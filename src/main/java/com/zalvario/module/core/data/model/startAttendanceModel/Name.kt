/*
 * Holds a person's name parts; Gson maps each JSON key to the property of the same name.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep

@Keep
data class Name(
    val family: String,
    val first: String,
    val last: String,
    val middle: String
)
