/*
 * Returns an external staff member's name, or an empty string when it is null.
 */
package app.schedule.adapter

import com.zalvario.module.core.data.model.courses.schedulelist.ExternalStaffs

object ExternalStaffNameFormatter : (ExternalStaffs) -> CharSequence {
    override fun invoke(it: ExternalStaffs) = it.name ?: ""
}
