/*
 * Carries a nullable frequency basis and value; both fields are private, so callers read them only
 * through the getters.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

@Keep
data class Frequency(
    private val frequencyBy: String? = null,
    private val setFrequency: Double? = null
) {
    fun getFrequencyBy(): String? {
        return frequencyBy
    }

    fun getSetFrequency(): Double? {
        return setFrequency
    }
}
