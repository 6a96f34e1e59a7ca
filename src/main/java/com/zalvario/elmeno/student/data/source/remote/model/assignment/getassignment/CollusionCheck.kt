/*
 * Wraps a list of collusion levels whose elements are typed only as Any.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class CollusionCheck(
    val collusionLevels: List<Any>
)
