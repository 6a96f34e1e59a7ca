package app.lecture.mysessions

import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem

/**
 * Extracts the late reason of a scheduled student, or an empty string when there is none.
 */
object LateReasonMapper : (ScheduleStudentsItem?) -> CharSequence {
    /**
     * A null item and a null reason both give an empty string, never null.
     */
    override fun invoke(item: ScheduleStudentsItem?): CharSequence {
        // extract late reason from the student
        return item?.reasonForLate ?: ""
    }
}
