/*
 * Wraps a mention session list reply: status fields, plus the JSON key data, which Gson maps into
 * the sessions list.
 */
package com.zalvario.module.lecture.ui.chat.mention.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

@Keep
data class MentionSessionResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("data") val sessions: ArrayList<MentionSession>?
)
