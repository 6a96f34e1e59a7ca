/*
 * Payload of the report response, holding assignment and student lists, staff and student names,
 * and the user id read from "user_id".
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.zalvario.module.core.data.NameModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only reportStudentData is declared non-null, and both lists start empty when absent.
 */
@Keep
data class FenteTixReportData(
    val assignmentData: List<AssignmentData>? = arrayListOf(),
    val reportStudentData: List<ReportStudentData> = arrayListOf(),
    val staffName: NameModel? = null,
    val studentName: String? = "",
    @c_2("user_id")
    val userId: String? = ""
)
