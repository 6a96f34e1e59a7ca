/*
 * Holds one approval level read from JSON: who may approve it (role or user ids), its turnaround
 * time, and how it treats approvals from earlier levels.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, since Gson matches JSON keys to field names;
 * only "_id" is mapped explicitly, onto Id.
 */
@Keep
data class Level(
    @SerializedName("_id")
    val Id: String? = null,
    val levelName: String? = null,
    val roleIds: ArrayList<RoleIds>? = arrayListOf(),
    val approvalConfig: String? = null,
    val categoryBased: String? = null,
    val userIds: ArrayList<String>? = arrayListOf(),
    val turnAroundTime: Int? = null,
    val escalateRequest: Boolean? = null,
    val skipPreviousLevelApproval: Boolean? = null,
    val gender: String? = null,
    val overwritePreviousLevelApproval: Boolean? = null
)
