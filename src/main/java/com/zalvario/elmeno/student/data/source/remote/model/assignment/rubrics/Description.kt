/*
 * Holds a rubric description's attachment list, whose elements are left untyped.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep

@Keep
data class Description(
    val attachments: List<Any>?
)
