/*
 * Describes one student group parsed from JSON, with nested SessionGroupItem entries and
 * ScheduleStudentsItem students.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * students is a mutable var, so callers can assign the list after parsing. It stays null when the
 * key is absent.
 */
@Keep
data class StudentGroupItem(
    @c_2("_id")
    val id: String?,
    @c_2("group_id")
    val groupId: String?,
    @c_2("gender")
    val gender: String?,
    @c_2("group_no")
    val groupNo: Int?,
    @c_2("group_name")
    val groupName: String?,
    @c_2("session_group")
    val sessionGroups: ArrayList<SessionGroupItem>?,
    @c_2("students")
    var students: ArrayList<ScheduleStudentsItem>? = null
)
