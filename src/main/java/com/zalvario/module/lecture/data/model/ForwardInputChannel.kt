/*
 * Groups a message id, a sender and a recipient list, all typed CreateUserDetails, with a calendar
 * id under the annotated JSON keys.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * institutionCalendarId and toUsers are declared non-null, unlike messageId and from.
 */
@Keep
data class ForwardInputChannel(
    @SerializedName("_institution_calendar_id")
    val institutionCalendarId: String,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("from")
    val from: CreateUserDetails?,
    @SerializedName("toUsers")
    val toUsers: ArrayList<CreateUserDetails>
)
