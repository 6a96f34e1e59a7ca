package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * One warning level (name and colour) with the warnings under it; showMore marks an expanded group.
 */
data class WarningLevelGroup(
    val levelName: String?,
    var showMore: Boolean?,
    val warningList: List<StudentWarningItem>? = arrayListOf(),
    val colorCode: String? = null
)
