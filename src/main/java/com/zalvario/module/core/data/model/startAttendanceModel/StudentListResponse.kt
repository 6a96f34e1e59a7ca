/*
 * Response envelope whose payload is a list of students, null when the data key is missing or
 * null.
 */
package com.zalvario.module.core.data.model.startAttendanceModel

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check data before iterating it.
 */
@Keep
data class StudentListResponse(
    @Expose
    @SerializedName("status_code") val statusCode : Int,
    @Expose
    @SerializedName("status") val status : Boolean,
    @Expose
    @SerializedName("message") val message : String?,
    @Expose
    @SerializedName("data") val data :ArrayList<StudentNameListItem>?,
)
