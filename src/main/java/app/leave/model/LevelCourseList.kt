/*
 * Groups student warnings under one level name, with an optional colour code and a changeable
 * expand flag.
 */
package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * isShowMore can change in place without a copy; warningList starts empty when not given.
 */
data class LevelCourseList(
    val levelName: String?,
    var isShowMore: Boolean?,
    val warningList: List<StudentWarningItem>?= arrayListOf(),
    val colorCode: String? = null
)
