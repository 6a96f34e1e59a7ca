/*
 * One option in a viewed quiz result, read by Gson from JSON with every field nullable.
 */
package com.zalvario.module.core.data.model.activities.viewresult

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.activities.quizlist.QuizAttachmentItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * isAnswer maps the JSON key "answer", and attachments reuse the quiz list's attachment item type.
 */
@Keep
data class ResultOption (

	@c_2("_id") val optionId : String?,
	@c_2("text") val text : String?,
	@c_2("attachments") val attachments : ArrayList<QuizAttachmentItem>?,
	@c_2("answer") val isAnswer : Boolean?,
	@c_2("order") val order : Int?
)
