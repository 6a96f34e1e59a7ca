/*
 * Pairs a type string with a value string, both kept as text.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Duration(
    val type: String,
    val value: String,
)
