/*
 * Gson data model for one disciplinary remark; every field is nullable and several default to
 * empty.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class StudentDisciplinaryRemark(
	@SerializedName("_id")
	val id: String? = null,
	val tardisId: TardisId? = null,
	val attachments: ArrayList<String>? = ArrayList(),
	val comment: String? = null,
	val reportedBy: ReportedBy? = ReportedBy(),
	val scheduleId: String? = null,
	val student: List<Student?>? = emptyList(),
	val type: String? = null,
	val updatedAt: String? = null,
	val staffList: List<Any>? = emptyList()
)
