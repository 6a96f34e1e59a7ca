/*
 * Gson fills id and studentId from _id and _studentId; absent keys keep the empty-string and
 * empty-list defaults, while an explicit JSON null still gives null.
 */
package app.course.model

import com.zalvario.module.core.data.model.activities.submitquiz.SubmitQuestionItem
import com.google.gson.annotations.SerializedName as c_2

data class StudentRecord(
    @field:c_2("_id")
    val id: String?="",
    @field:c_2("_studentId")
    val studentId: String?="",
    val questions: ArrayList<SubmitQuestionItem>? = ArrayList()
) {
    override fun toString(): String {
        return "Students(id=$id, studentId=$studentId, questions=$questions)"
    }
}
