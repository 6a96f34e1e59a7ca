/*
 * Holds one page of assignment overview results, with paging and count fields read from the
 * response by Gson.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a missing key gives an empty list or null instead.
 */
@Keep
data class AssignmentsData(
    @c_2("assignments") val assignments: ArrayList<Assignments> = arrayListOf(),
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val pendingAssignments: Int? = null,
    val completedAssignments: Int? = null,
    val submittedAssignments: Int? = null,
    val draftCount: Int? = null,
    val todayDate: String? = null,
    val reportStudentDataCount: Int? = null

)
