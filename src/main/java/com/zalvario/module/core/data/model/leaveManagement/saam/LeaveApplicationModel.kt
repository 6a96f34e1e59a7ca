/*
 * Holds LmsStudentData entries with doNotShowAgain and agree flags. @SerializedName fixes each
 * JSON key, so renaming a property keeps the wire format; the list defaults to empty but may be
 * null.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeaveApplicationModel(
    @SerializedName("lmsStudentData")
    private val lmsStudentData: ArrayList<LmsStudentData>? = arrayListOf(),
    @SerializedName("doNotShowAgain")
    private val doNotShowAgain: Boolean? = null,
    @SerializedName("agree")
    private val agree: Boolean? = null
) {
    fun getAgree(): Boolean? {
        return agree
    }

    fun getDoNotShowAgain(): Boolean? {
        return doNotShowAgain
    }

    fun getLmsStudentData(): ArrayList<LmsStudentData>? {
        return lmsStudentData
    }

}
