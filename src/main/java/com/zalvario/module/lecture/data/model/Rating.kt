/*
 * Pairs a numeric rating with a delivery title, both declared non-null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep

@Keep
data class Rating(
    val _rating: Double,
    val deliveryTitle: String
)
