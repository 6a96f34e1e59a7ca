package com.zalvario.module.core.models.document

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesCreatedBy
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * A course document. createdBy, sessionsName and updatedDate are display texts the adapters
 * compute and store back; starred and isSelected change with user actions.
 */
@Keep
data class DocumentItem(
    @c_2("_id") val documentId: String?,
    @c_2("name") val name: String?,
    @c_2("type") val type: String?,
    @c_2("url") val url: String?,
    @c_2("starred") var starred: Boolean?,
    @c_2("updatedAt") val updatedAt: String?,
    @c_2("sessions") val sessions: ArrayList<ScheduleItem>?,
    @c_2("courseAdmin") val courseAdmin: Boolean?,
    @c_2("uploadedBy") val uploadedBy: ActivitiesCreatedBy?,
    @c_2("courseDetail") val courseDetail: CourseItem?
) {
    var isSelected: Boolean? = false
    var createdBy: String? = null
    var sessionsName: String? = null
    var updatedDate: String? = null
}
