package app.lecture.mysessions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.data.model.TaskStatus
import app.sessions.CourseItemUiModel
import app.ui.booleanOrDefault

/**
 * Item content of a lazy list of CourseItemUiModel items, rendering each item as a CourseDetailCard.
 *
 * @param items List of CourseItemUiModel entities to display
 * @param showLate Whether late information may be shown
 * @param isActive Passed on to each card
 * @param onItemClick Callback invoked when an item is selected
 */
class ScheduleItemsRenderer(
    private val items: List<CourseItemUiModel>,
    private val showLate: Boolean,
    private val isActive: Boolean?,
    private val onItemClick: (CourseItemUiModel) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside items throws here, before any card is drawn.
        val item = items[index]

        // an item whose first schedule is not active is shown as ended
        val sessionStatus: String =
            if (!item.schedules?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull()?.isActive.booleanOrDefault()
            ) {
                TaskStatus.END.value
            } else {
                item.sessionStatus
            }

        val invokeCallback = InvokeItemCallback(
            callback = onItemClick,
            item = item
        )

        // Elvis binds tighter than &&, so null schedules give false and showLate gates the whole
        // result.
        val hasLateLogin =
            item.schedules
                ?.any { schedule -> schedule?.students?.any { student -> student?.reasonForLate != null } ?: false }
                ?.booleanOrDefault() ?: false && showLate

        // Reasons are joined with the default ", " separator, e.g. "Traffic" and "Bus" give
        // "Traffic, Bus"; null schedules give an empty string.
        val lateText = item.schedules?.flatMap { it?.students ?: emptyList() }
            ?.filter { it?.reasonForLate != null }
            ?.joinToString(transform = LateReasonMapper) ?: ""

        // Null when schedules is null; a null student list counts as not restricted.
        val isRestricted = item.schedules?.any { schedule ->
            schedule?.students?.any { student ->
                student?.isRestricted == true
            } == true
        }

        // Taken from the first schedule only; null if the list is null or empty or that entry is
        // null.
        val classModeType = item.schedules?.firstOrNull()?.classModeType

        CourseDetailCard(
            day = item.courseTopic,
            startTime = item.startTimings,
            endTime = item.endTimings,
            batchDeliverySymbol = item.deliverySymbol,
            deliveryNumber = item.deliveryNumber,
            courseType = item.sessionType,
            paperCode = item.subjectName,
            mode = item.mode,
            location = item.infra,
            students = item.presentStatus,
            sessionStatus = sessionStatus,
            scheduleDate = item.scheduleDate,
            isMerged = item.isMerged,
            mergedWith = item.mergedWith,
            onItemClick = invokeCallback,
            showLate = hasLateLogin,
            onLateClick = lateText,
            totalLate = item.lateLabel,
            isRestricted = isRestricted,
            isActive = isActive,
            staffClassMode = classModeType
        )
    }
}
