/*
 * Gson model carrying only a single non-null id string.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class GeneralSettings(
    val id: String,
)
