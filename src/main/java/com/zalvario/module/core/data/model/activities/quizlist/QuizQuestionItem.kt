/*
 * Holds one quiz question as Gson reads it from JSON, together with the student's answer state for
 * that question. Properties marked with @SerializedName take the JSON key that is named there, and
 * the unannotated ones, such as type, mandatory and mark, match keys spelled like the property.
 * The var properties (surveyQuestionType, maxCharacterLimit, textAnswer, studentAnsweredOptionId,
 * studentAnswered and isAnswerSubmittedOnOneByOne) can be reassigned after parsing, while the
 * others cannot.
 */
package com.zalvario.module.core.data.model.activities.quizlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuizQuestionItem(
    @SerializedName("_id")
    val questionId:String?,
    @SerializedName("_activityId")
    val activityId:String?,
    @SerializedName("text")
    val text:String?,
    @SerializedName("questionType")
    val questionType:String?,
    @SerializedName("surveyQuestionType")
    var surveyQuestionType:String? = null,
    @SerializedName("maxCharacterLimit")
    var maxCharacterLimit:String? = "0",
    @SerializedName("studentTextAnswer")
    var textAnswer:String? = "",
    @SerializedName("studentAnsweredOptionId")
    var studentAnsweredOptionId:String?,
    @SerializedName("attachments")
    val attachments:ArrayList<QuizAttachmentItem>?,
    @SerializedName("options")
    val options:ArrayList<QuizOptionsItem>?,
    @SerializedName("feedback")
    val questionFeedback:ArrayList<QuestionFeedbackItem>?,
    @SerializedName("isDeleted")
    val isDeleted:Boolean?,
    @SerializedName("order")
    val order:Int?,
    @SerializedName("questionAnswered")
    val questionAnswered:Boolean?,
    @SerializedName("studentAnswered")
    var studentAnswered:Boolean?,
    @SerializedName("questionMoved")
    val questionMoved:Boolean?,
    @SerializedName("acceptQuestionResponse")
    val acceptQuestionResponse:Boolean?,
    val type: String? = null,
    val mandatory: Boolean? = false,
    val shuffleOptionOrder: Boolean? = false,
    val mark: Int? = 0,
    val description: String? = "",
    val characterLength: String? = "",
    @SerializedName("matchingOptions")
    val matchingOptions: List<MatchingOption>? = null,
    var isAnswerSubmittedOnOneByOne: Boolean = false // Whether this particular question's answer has been submitted using One by One submission
)
