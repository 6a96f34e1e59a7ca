/*
 * Pairs an active flag with a Double score value read by Gson; either stays null when its key is
 * absent.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class IncorrectScoreModel(
    @c_2("isActive")
    val isActive: Boolean? = null,
    @c_2("value")
    val value: Double? = null
)
