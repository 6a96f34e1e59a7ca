/*
 * Holds an assignment due date as an unparsed string, paired with a PreviousDate value; both
 * default to null.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.overview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DueDate(
    @c_2("dateAndTime")
    var dateAndTime: String? = null,
    @c_2("previousDate")
    var previousDate: PreviousDate? = null
)
