package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

/**
 * The assignment's category; only its name is read.
 */
@Keep
data class Category(
    val name: String? = null
)
