/*
 * Keeps a mutable activity list in step with a changed item. The first entry with the same id has
 * its fields overwritten in place. When no entry matches, the item can be put at the front of the
 * list.
 */
package app.ui.util

import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem

object ActivityListUpdater {
    /**
     * Returns true when no entry matched, whether or not the item was then inserted; with
     * shouldAddIfNot false the list is only updated, never grown. A null list matches nothing, so
     * the call returns true and the list stays null.
     */
    fun upsertActivity(updatedItem: ActivityListItem?, activities: ArrayList<ActivityListItem?>?, shouldAddIfNot: Boolean = true): Boolean {
        var shouldAdd = true
        if (activities != null) {
            for (index in 0 until activities.size) {
                val activityListItem = activities[index]
                // Ids are compared with ==, so a null updated item or id matches a null entry or
                // id. Fields not copied below, including id, keep their old values, and the break
                // leaves any later entry with the same id untouched.
                if (activityListItem?.id == updatedItem?.id){
                    activityListItem?.status = updatedItem?.status
                    activityListItem?.name = updatedItem?.name
                    activityListItem?.quizType = updatedItem?.quizType
                    activityListItem?.createdBy = updatedItem?.createdBy
                    activityListItem?.setQuizTime = updatedItem?.setQuizTime
                    activityListItem?.socketEventStaffId = updatedItem?.socketEventStaffId
                    activityListItem?.socketEventStudentId = updatedItem?.socketEventStudentId
                    activityListItem?.staffStartWithExam = updatedItem?.staffStartWithExam
                    activityListItem?.startTime = updatedItem?.startTime
                    activityListItem?.endTime = updatedItem?.endTime
                    activityListItem?.answeredCount = updatedItem?.answeredCount
                    activityListItem?.totalQuestionCount = updatedItem?.totalQuestionCount
                    activityListItem?.studentCorrectAnsweredCount = updatedItem?.studentCorrectAnsweredCount
                    activityListItem?.totalStudentAnsweredCount = updatedItem?.totalStudentAnsweredCount
                    activityListItem?.totalStudentCount = updatedItem?.totalStudentCount
                    activityListItem?.schedule = updatedItem?.schedule

                    shouldAdd = false
                    break
                }
            }
        }

        if (shouldAdd && shouldAddIfNot){
            // Index 0 puts new items first.
            activities?.add(0, updatedItem)
        }

        return shouldAdd
    }
}
