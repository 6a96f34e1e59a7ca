/*
 * Pairs an institution calendar id with two CreateUserDetails, which Gson serializes under the
 * keys from and to.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CreateInputPrivateChannel( @c_2("_institution_calendar_id") val institutionCalendarId: String?,
                                      @c_2("from") val from: CreateUserDetails,
                                      @c_2("to") val to: CreateUserDetails
)
