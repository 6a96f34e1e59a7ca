/*
 * Request body carrying one course id and a list of session ids.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions

import androidx.annotation.Keep

@Keep
data class CloSloRequestModel(
        val courseId: String?,
        val sessionIds: ArrayList<String>? = ArrayList()
)
