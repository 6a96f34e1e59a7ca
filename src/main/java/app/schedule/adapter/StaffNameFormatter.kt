/*
 * Joins the first name (passed through toCapitalized), last name and family with single spaces.
 * Null parts become empty, so an all-null name gives two spaces.
 */
package app.schedule.adapter

import app.ui.util.toCapitalized
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStudentsItem

object StaffNameFormatter : (ScheduleStudentsItem) -> CharSequence {
    override fun invoke(staffItem: ScheduleStudentsItem): CharSequence {
        return "${staffItem.name?.firstName?.toCapitalized() ?: ""} ${staffItem.name?.lastName ?: ""} ${staffItem.name?.family ?: ""}"
    }
}
