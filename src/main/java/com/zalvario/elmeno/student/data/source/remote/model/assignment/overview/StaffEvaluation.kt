/*
 * Carries a staff evaluation as Gson parses it: the per-staff entries with status, released staff
 * id and total mark.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * allStaffData is the only non-nullable field, with an empty list as its default.
 */
@Keep
data class StaffEvaluation(
    @SerializedName("allStaffData")
    val allStaffData: ArrayList<AllStaffData> = arrayListOf<AllStaffData>(),
    val staffStatus: String? = "",
    val releasedStaffId: String? = "",
    val totalMark: Float? = 0f
)
