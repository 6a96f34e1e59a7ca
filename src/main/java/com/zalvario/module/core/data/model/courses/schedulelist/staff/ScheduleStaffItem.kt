/*
 * Describes one staff entry of a schedule as parsed by Gson, with every field nullable for missing
 * keys.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.staff

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The key pairs _staff_id/staff_name and staffId/staffName map to separate fields; status is the
 * only var, so only it can change after parsing.
 */
@Keep
data class ScheduleStaffItem(

    @c_2("_id") val id: String?,
    @c_2("staff_name") val staffName: StaffNameModel?,
    @c_2("_staff_id") val staffId: String?,
    @c_2("status") var status: String?,
    @c_2("mode") val mode: String?,
    @c_2("time") val time: String?,
    @c_2("staffName") val manualStaffName: StaffNameModel?,
    @c_2("staffId") val manualStaffId: String?,


    )
