/*
 * Wraps a Gson-parsed reply: a status code, a success flag and a message, with the list under the
 * data key.
 */
package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * sloListItem defaults to an empty list when built in Kotlin without it.
 */
@Keep
data class SloResponse(

    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val sloListItem: ArrayList<SloItem>? = ArrayList()
)
