/*
 * Holds a single info object, kept from shrinking so Gson can populate it.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class AssignmentGuideLines(
    val info: Info
)
