/*
 * Nullable overall acknowledgement flag plus a nullable list of warning items.
 */
package com.zalvario.module.core.data.model.leaveManagement

import androidx.annotation.Keep

@Keep
data class StudentWarningData(
    val allAcknowledgement: Boolean?,
    val studentWarningData: List<StudentWarningItem>?
)
