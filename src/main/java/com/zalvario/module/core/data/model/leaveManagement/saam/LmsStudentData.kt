/*
 * Holds one student leave record parsed by Gson, with id read from the "_id" key and other fields
 * matched by their Kotlin names.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * Every parameter has a default, so JSON keys that are missing keep these defaults, while a key
 * sent as null still overrides its default with null.
 */
@Keep
data class LmsStudentData(
    @c_2("_id")
    val id: String? = null,
    val dateAndTimeRange: DateAndTimeRange? = DateAndTimeRange(),
    val doNotShowAgain: Boolean? = null,
    val agree: Boolean? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val typeId: String? = null,
    val typeName: String? = null,
    val noOfHours: Double? = null,
    val approvalStatus: String? = null,
    val attachments: ArrayList<LmsAttachmentModel>? = arrayListOf(),
    val approvalFrom: ArrayList<ApprovalFrom>? = arrayListOf(),
    val studentApplied: Double? = null,
    val totalAvailable: Int? = null,
    val frequency: Frequency? = Frequency()
)
