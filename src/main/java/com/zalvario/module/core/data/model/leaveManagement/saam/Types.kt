/*
 * Holds one type entry parsed by Gson, made of flags, a name, a color, an hour count and a nested
 * Frequency, with "_id" mapped to id.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so Kotlin gives this class a no-argument constructor and keys
 * missing from the JSON keep their defaults.
 */
@Keep
data class Types(
    @c_2("_id")
    val id: String? = null,
    val attachmentMandatory: Boolean? = null,
    val attendanceStatus: Boolean? = null,
    val allowedDuringExam: Boolean? = null,
    val isActive: Boolean? = null,
    val typeDescription: String? = null,
    val typeName: String? = null,
    val typeColor: String? = null,
    val isReasonFromApplicant: Boolean? = null,
    val isProofToBeAttached: Boolean? = null,
    val noHours: Int? = null,
    val frequency: Frequency? = Frequency()
)
