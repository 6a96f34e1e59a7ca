/*
 * Response envelope: nullable warning data plus a nullable server message.
 */
package com.zalvario.module.core.data.model.leaveManagement

import androidx.annotation.Keep

@Keep
data class LeaveStudentWarningResponse(
    val data: StudentWarningData?,
    val message: String?
    )
