/*
 * Gson model holding a urls list whose elements are untyped, declared as Any.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Info(
    val urls: List<Any>
)
