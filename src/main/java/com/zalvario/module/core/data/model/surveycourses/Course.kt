/*
 * Gson-mapped entry for one course in the survey course list. It nests CourseDetails, QuizData and
 * SurveyData, plus lists of StudentQuizData and StudentSurveyData, under one record. Each field
 * starts as null, false, an empty string or an empty list. Because the class has a no-argument
 * constructor, those starting values remain whenever the JSON omits the key.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Course {
    @SerializedName("course_details")
    var courseDetails: CourseDetails? = null

    @SerializedName("course_type")
    var courseType: String? = null

    @SerializedName("_id")
    var _id: String? = null

    @SerializedName("quizData")
    var quizData: QuizData? = null

    @SerializedName("rotation_count")
    var rotationCount: Int? = null

    @SerializedName("selfEvaluationSurveyStatus")
    var selfEvaluationSurveyStatus: Boolean = false

    @SerializedName("studentQuiz")
    var studentQuiz: List<StudentQuizData>? = null

    @SerializedName("studentSurveyData")
    var studentSurveyData: List<StudentSurveyData>? = null

    @SerializedName("surveyData")
    var surveyData: SurveyData? = null

    @SerializedName("term")
    var term: String? = null

    /**
     * Kotlin callers can read this flag but cannot assign it, so its value comes only from
     * deserialization; it stays false if the key is missing.
     */
    @SerializedName("versioned")
    var versioned: Boolean = false
        private set

    @SerializedName("yetToRate")
    var yetToRate: Long? = null


    /**
     * Declared val, yet Gson writes the backing field by reflection, so a versionName in the JSON
     * replaces the empty default.
     */
    @SerializedName("versionName")
    val versionName: String = ""

    @SerializedName("versionedCourseIds")
    val versionedCourseIds: ArrayList<String> = arrayListOf()

}
