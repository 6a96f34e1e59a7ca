/*
 * Wraps a list of badges whose elements are typed only as Any.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Badges(
    val badge: List<Any>
)
