/*
 * Attachment link; the name field is read from the JSON key _id.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Attachments(
    @c_2("url")
    val url: String?,
    @c_2("_id")
    val name: String?,

)
