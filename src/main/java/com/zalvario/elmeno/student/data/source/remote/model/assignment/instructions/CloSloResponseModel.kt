/*
 * Wraps a server message and the list of CloSloData entries.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.instructions

import androidx.annotation.Keep

@Keep
data class CloSloResponseModel(
        val message: String? = null,
        val data: ArrayList<CloSloData>? = ArrayList()
)
