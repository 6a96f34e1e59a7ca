/*
 * Models the JSON that returns a student's results, for use with Gson. ViewResultResponse carries
 * a status code, a status flag, a message and, under "data", a list of ViewResultData. Each
 * ViewResultData holds one question with its options, the student's text or option answers, marks,
 * feedback and the linked SLO, taxonomy and session items. Properties without @SerializedName,
 * such as feedbackType, staffCorrectedAnswer and description, are matched by their Kotlin names.
 */
package com.zalvario.module.core.data.model.activities.viewresult

import app.data.model.FeedbackType
import androidx.annotation.Keep
import com.zalvario.module.core.data.model.activities.ActivityTaxonomyItem
import com.zalvario.module.core.data.model.activities.SloItem
import com.zalvario.module.core.data.model.activities.quizlist.MatchingOption
import com.zalvario.module.core.data.model.activities.quizlist.QuestionFeedbackItem
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.google.gson.annotations.SerializedName

@Keep
data class ViewResultData(
    @SerializedName("_id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("studentAnsweredOptionId") val studentAnsweredOptionId: String,
    @SerializedName("options") val options: ArrayList<ResultOption>?,
    @SerializedName("questionType") val questionType: String?,
    @SerializedName("surveyQuestionType") var surveyQuestionType: String? = null,
    @SerializedName("maxCharacterLimit") var maxCharacterLimit: String = "",
    @SerializedName("studentTextAnswer") var textAnswer: String? = "",
    @SerializedName("attachments") val attachments: ArrayList<QuizAttachmentItem>?,
    @SerializedName("feedback") val questionFeedback: ArrayList<QuestionFeedbackItem>?,
    @SerializedName("questionAnswered") val questionAnswered: Boolean?,
    @SerializedName("sloIds") val sloList: ArrayList<SloItem>?,
    @SerializedName("taxonomyIds") val taxonomyList: ArrayList<ActivityTaxonomyItem>?,
    @SerializedName("sessionDetails") val sessionDetails: SessionItem?,
    var feedbackType: FeedbackType = FeedbackType.GENERAL,
    @SerializedName("studentAnswered") val studentAnswered: Boolean?,
    @SerializedName("mark") val mark: Int?,
    @SerializedName("studentMark") val studentMark: Int?,
    @SerializedName("studentAnsweredOptionIdArray") val studentAnsweredOptionIdArray: List<String>?,
    @SerializedName("studentAttended") val studentAttended : Boolean?,
    val staffCorrectedAnswer: String?,
    @SerializedName("matchingOptions") var matchingOptions: List<MatchingOption>? = null,
    val description: String? = ""
)
/**
 * Every property is nullable, so callers must handle a missing status, message or activityList.
 */
@Keep
data class ViewResultResponse(
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val activityList: ArrayList<ViewResultData>?
)
