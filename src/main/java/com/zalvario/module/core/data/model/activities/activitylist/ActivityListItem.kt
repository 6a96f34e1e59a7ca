package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser
import com.google.gson.annotations.SerializedName as c_2

/**
 * An activity (quiz) in a list; the document fields let a selected document travel in the same
 * list, marked by documentType "document". The live fields are var because socket events update
 * an item in place. setQuizTime is the scheduled span in milliseconds.
 */
@Keep
data class ActivityListItem(
    @c_2("_id") val id: String?,
    @c_2("status") var status: String?,
    @c_2("name") var name: String?,
    @c_2("quizType") var quizType: String?,
    @c_2("_program_id") val programId: String?,
    @c_2("courseId") val courseId: CourseItem?,
    @c_2("createdBy") var createdBy: ActivitiesCreatedBy?,
    @c_2("setQuizTime") var setQuizTime: Long?,
    @c_2("socketEventStaffId") var socketEventStaffId: String?,
    @c_2("socketEventStudentId") var socketEventStudentId: String?,
    @c_2("staffStartWithExam") var staffStartWithExam: String?,
    @c_2("startTime") var startTime: String?,
    @c_2("endTime") var endTime: String?,
    @c_2("answeredCount") var answeredCount: Int?,
    @c_2("totalQuestionCount") var totalQuestionCount: Int?,
    @c_2("studentCorrectAnsweredCount") var studentCorrectAnsweredCount: Int?,
    @c_2("totalStudentAnsweredCount") var totalStudentAnsweredCount: Int?,
    @c_2("totalStudentCount") var totalStudentCount: Int?,
    @c_2("schedule") var schedule: ScheduleRequestData?,
    @c_2("sessionFlowIds") val sessionsInActivity: ArrayList<SessionForUser>?,
    @c_2("isNewActivity") val isNewActivity: Boolean?,
    @c_2("type") val type: String?,
    @c_2("studentGroupName") val studentGroupName: String?,
    @c_2("documentId") val documentId: String?,
    @c_2("documentName") val documentName: String?,
    @c_2("updatedDate") val updatedDate: String?,
    @c_2("documentType") var documentType: String?,
    @c_2("uploadBy") var uploadBy: String?,
    @c_2("url") val url: String?,
    @c_2("sessionsName") val sessionsName: String?,
    @c_2("isSelected") var isSelected: Boolean?,
    @c_2("courseAdmin") val courseAdmin: Boolean?
) {
    @c_2("correctionType")
    var correctionType: String? = null

    @c_2("correctionStatus")
    var correctionStatus: String? = null
}
