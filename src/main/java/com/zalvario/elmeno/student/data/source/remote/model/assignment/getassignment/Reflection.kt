/*
 * Holds one flag that says whether reflection questions are added.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Reflection(
    val addReflectionQuestions: Boolean
)
