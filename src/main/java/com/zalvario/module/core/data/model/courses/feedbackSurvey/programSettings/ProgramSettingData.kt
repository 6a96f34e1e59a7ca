/*
 * Holds program-level feedback survey settings that Gson builds from JSON, each property bound to
 * its key through the aliased SerializedName annotation c_2. Scale points, questions, benchmarks
 * and courses arrive as nullable lists beside the nested survey and activity models.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

import java.util.ArrayList

/**
 * Every property defaults to null except activity. Because every parameter has a default, Kotlin
 * adds a no-arg constructor, so Gson keeps activity as a new Activity() when its key is missing,
 * but an explicit JSON null clears it.
 */
@Keep
data class ProgramSettingData(
    @c_2("_id") var Id: String? = null,
    @c_2("status") var status: String? = null,
    @c_2("benchMarkValue") var benchMarkValue: String? = null,
    @c_2("scalePointStatus") var scalePointStatus: String? = null,
    @c_2("scalePoints") var scalePoints: ArrayList<ScalePoints>? = null,
    @c_2("scalePointStructure") var scalePointStructure: Int? = null,
    @c_2("questions") var questions: ArrayList<Questions>? = null,
    @c_2("noOfQuestion") var noOfQuestion: String? = null,
    @c_2("_program_id") var ProgramId: String? = null,
    @c_2("_institution_id") var InstitutionId: String? = null,
    @c_2("benchMarks") var benchMarks: ArrayList<BenchMarks>? = null,
    @c_2("benchMarkStatus") var benchMarkStatus: String? = null,

    @c_2("activity") var activity: Activity? = Activity(),

    @c_2("courseAdminUserPermission") var courseAdminUserPermission: Boolean? = null,
    @c_2("sessionExperienceSurvey") var sessionExperienceSurvey: SessionExperienceSurvey? = null,
    @c_2("step") var step: Int? = null,
    @c_2("selfEvaluationSurvey") var selfEvaluationSurvey: SelfEvaluationSurvey? = null,
    @c_2("rattingScaleForSurvey") var rattingScaleForSurvey: String? = null,
    @c_2("benchMarkForSurveyAndActivities") var benchMarkForSurveyAndActivities: String? = null,

    @c_2("courses") var courses: ArrayList<Courses>? = null,

)
