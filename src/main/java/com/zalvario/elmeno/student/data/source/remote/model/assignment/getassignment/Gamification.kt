/*
 * Gson model pairing a credit-points object with an untyped levels list.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

@Keep
data class Gamification(
    val creditPointsFor: CreditPointsFor,
    val levels: List<Any>
)
