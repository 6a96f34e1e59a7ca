/*
 * Holds a dashboard reply as Gson parses it, and every field may be null. @Keep stops shrinking
 * from renaming the fields that Gson fills by reflection.
 */
package com.zalvario.elmeno.student.ui.dashboard.data.model

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.dashboard.DashboardData
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DashboardResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val dashboardData: DashboardData?,
)
