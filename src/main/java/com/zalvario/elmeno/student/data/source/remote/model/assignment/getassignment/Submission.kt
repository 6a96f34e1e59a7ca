/*
 * Describes an assignment's submission window, recurrence and reminder settings, with counts of
 * submitted and total students.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

/**
 * Every field is nullable and defaulted, so a no-argument instance has an empty assignTo list,
 * false flags and null elsewhere.
 */
@Keep
data class Submission(
    val assignTo: List<AssignTo>? = arrayListOf(),
    val due: Due? = null,
    val dueDate: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,

    val end: End? = null,
    val includePreviousDiscussions: Boolean? = false,
    val isDue: Boolean?=false,
    val isEnable: Boolean?=false,
    val recurWhenThisCourseIsActive: Boolean?=false,
    val recurring: Recurring? = null,
    val remindStudents: RemindStudents? = null,
    val start: Start? = null,

    val submitted:Int?=null,
    val totalStudents:Int?=null
)
