/*
 * Describes one quiz activity as Gson reads it from JSON: its questions, status, session, timing,
 * schedule, socket event ids, progress counts and linked program and course. Each property takes
 * the JSON key named in its @SerializedName, so some Kotlin names differ from the keys: "students"
 * fills answeredStudentList, and "courseId" holds a whole CourseDetails2 object. correctionType
 * and shuffleQuestionOrder have no annotation and use their own names as keys.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import app.course.model.CourseDetails2
import app.course.model.StudentRecord
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesSession
import com.zalvario.module.core.data.model.activities.activitylist.ScheduleRequestData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AllQuizListData(

    @SerializedName("questions")
    val questions: ArrayList<QuizQuestionItem>?,


    @SerializedName("status")
    val status: String,

    @SerializedName("_id")
    val id: String,

    @SerializedName("_session")
    val session: ActivitiesSession,

    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("quizType")
    val quizType: String,

    @SerializedName("createdBy")
    val createdBy: String,


    @Expose
    @SerializedName("setExamTime")
    val setExamTime: Int?,

    @Expose
    @SerializedName("setQuizTime")
    var setQuizTime: Long?,

    @Expose
    @SerializedName("schedule")
    var schedule: ScheduleRequestData?=null,

    @Expose
    @SerializedName("socketEventStaffId")
    val socketEventStaffId: String?,

    @Expose
    @SerializedName("socketEventStudentId")
    val socketEventStudentId: String?,

    @Expose
    @SerializedName("staffStartWithExam")
    val staffStartWithExam: String?,

    @Expose
    @SerializedName("startTime")
    val startTime: String?,

    @Expose
    @SerializedName("endTime")
    val endTime: String?,

    @Expose
    @SerializedName("answeredCount")
    val answeredCount: Int?,

    @Expose
    @SerializedName("totalQuestionCount")
    val totalQuestionCount: Int?,

    @SerializedName("_program_id")
    val programId: String?,

    @SerializedName("students")
    val answeredStudentList: ArrayList<StudentRecord>? = ArrayList(),

    @SerializedName("courseId")
    val courseDetails: CourseDetails2? = null,

    val correctionType: String? = null,

    val shuffleQuestionOrder: Boolean? = false,

    @SerializedName("isNewActivity")
    val isNewActivity: Boolean? = false,


    )
