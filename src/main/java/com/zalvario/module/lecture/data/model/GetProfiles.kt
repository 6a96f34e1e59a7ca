/*
 * Carries the profile payload: a page count plus lists of attachment groups and participants, any
 * of which may be null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class GetProfiles(
    @c_2("totalPages")
    val totalPages: Int?,
    @c_2("attachments")
    val attachments: ArrayList<GetProfileAttachment>?,
    @c_2("participants")
    val participants: ArrayList<GetParticipants>?
)
