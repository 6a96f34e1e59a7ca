/*
 * Gson model pairing an activity creator's "_id" with a nested name object.
 */
package com.zalvario.module.core.data.model.activities.activitylist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ActivitiesCreatedBy(
    @c_2("_id")
    val id: String,
    @c_2("name")
    val name: CreatedByName
)
