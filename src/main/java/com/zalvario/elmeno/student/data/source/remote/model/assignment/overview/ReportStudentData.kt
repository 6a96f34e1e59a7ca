/*
 * Holds one student's report on an assignment as Gson parses it from JSON, nesting the marks,
 * grade, status and report data as objects. The `_id` and `report_data` keys map onto `id` and
 * `reportData`, and every other key must match its property name exactly. Text fields default to
 * empty strings and nested objects to null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

import com.zalvario.module.core.data.NameModel

import com.google.gson.annotations.SerializedName

@Keep
data class ReportStudentData(
    @SerializedName("_id")
    val id: String? = "",
    val assignmentDetails: AssignmentDetails? = null,
    val criticalStatus: CriticalStatus? = null,
    val deductMark: DeductMark? = null,
    val extraMark: ExtraMark? = null,
    val finalObtainedMark: ExtraMark? = null,
    val finalObtainedPercentage: FinalObtainedPercentage? = null,
    val grade: Grade? = null,
    val markAdjustment: DeductMark? = null,
    val markEquivalence: MarkEquivalence? = null,
    val obtained: Obtained? = null,
    val reportId: String? = "",
    @SerializedName("report_data")
    val reportData: ReportData? = null,
    val staffName: NameModel? = null,
    val status: String? = "",
    val studentId: String? = "",
    val studentName: String? = "",
    val userId: UserId? = null
)
