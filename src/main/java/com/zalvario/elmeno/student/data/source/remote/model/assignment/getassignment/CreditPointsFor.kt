/*
 * Pairs the Badges model with the Scoring model for crediting points.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class CreditPointsFor(
    val badges: Badges,
    val scoring: Scoring
)
