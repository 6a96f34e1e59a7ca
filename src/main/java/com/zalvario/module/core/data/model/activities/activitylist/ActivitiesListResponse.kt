/*
 * Gson model for one page of an activity list reply: status fields, paging counts and the "data"
 * array of list items.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * Every field is nullable, so callers must null-check each one, activityList included, before use.
 */
@Keep
data class ActivitiesListResponse(
    @c_2("status_code")
    val statusCode: Int?,
    @c_2("status")
    val status: Boolean?,
    @c_2("message")
    val message: String?,
    @c_2("totalDoc")
    val totalDoc: Int?,
    @c_2("totalPages")
    val totalPages: Int?,
    @c_2("currentPage")
    val currentPage: Int?,
    @c_2("data")
    val activityList: ArrayList<ActivityListItem>?
)
