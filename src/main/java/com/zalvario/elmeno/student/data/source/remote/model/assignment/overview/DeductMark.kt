/*
 * Holds a mark deduction for an assignment: its isActive and isChecked flags, the Float amount and
 * an attached Reason.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

@Keep
data class DeductMark (
    val isActive: Boolean? = false,
    val isChecked: Boolean? = false,
    val mark: Float? = 0f,
    val reasonForMarkUpdate: Reason? = null
)
