/*
 * Gson model for one course's survey settings: two nullable survey flags plus an id, courseId and
 * year, level, term and rotation strings, with rotationCount as the only Int. Each field stays
 * null when its JSON key is absent.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Courses(
        @c_2("selfEvaluationSurvey")
        var selfEvaluationSurvey : Boolean?=null,
        @c_2("sessionExperienceSurvey")
        var sessionExperienceSurvey : Boolean?=null,
        @c_2("_id")
        var Id : String?=null,
        @c_2("courseId")
        var courseId : String?=null,
        @c_2("year")
        var year : String?=null,
        @c_2("level")
        var level : String?=null,
        @c_2("term")
        var term : String?=null,
        @c_2("rotation")
        var rotation : String?=null,
        @c_2("rotationCount")
        var rotationCount : Int?=null
)
