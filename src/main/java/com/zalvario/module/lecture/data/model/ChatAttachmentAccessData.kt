/*
 * Mutable Gson response for a chat-attachment access check; keys missing from the JSON keep the
 * defaults false and empty string, while an explicit JSON null gives null.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class ChatAttachmentAccessData {

    @field:c_2("status")
    var status: Boolean? = false

    @field:c_2("msg")
    var msg: String? = ""

    @field:c_2("activityStatus")
    var activityStatus: String? = ""
}
