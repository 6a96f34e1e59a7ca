/*
 * Carries one warning's label, value, send time and color code; the time and color stay unparsed
 * strings.
 */
package com.zalvario.module.core.data.model.comprehensiveWarning

import androidx.annotation.Keep

@Keep
data class ComprehensiveWarningModel(
    val warningLabel: String? = null,
    val warningValue: Int? = null,
    val sendAt: String? = null,
    val warningColorCode: String? = null,
)
