/*
 * Gson-mapped option with JSON keys "_id", "value" and "attachments"; every field is nullable and
 * defaults to null.
 */
package app.renvirix

import com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions.AttachmentModel
import com.google.gson.annotations.SerializedName as c_2

data class MatchTheFollowingOptionModel(
    @c_2("_id")
    val id:String? = null,
    @c_2("value")
    val value:String? = null,
    @c_2("attachments")
    val attachment : List<AttachmentModel>?=null
)
