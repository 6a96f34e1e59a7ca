/*
 * Carries the display data for one course session, from its timing and delivery details to its
 * status, merge link, late label and schedule items.
 */
package app.sessions

import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem

/**
 * Every field is nullable, so each field of the model may be absent.
 */
data class CourseItemUiModel(
    val courseTopic: String?,
    val startTimings: String?,
    val endTimings: String?,
    val deliverySymbol: String?,
    val deliveryNumber: Int?,
    val sessionType: String?,
    val subjectName: String?,
    val mode: String?,
    val infra: String?,
    val presentStatus: String?,
    val sessionStatus: String?,
    val scheduleDate: String?,
    val lastUpdated: Long?,
    val isMerged: Boolean?,
    val mergedWith: MergeSessionData?,
    val sessionId: String?,
    val lateLabel: String?,
    val schedules: List<ScheduleItem>?
)
