/*
 * One quiz question with its type string, at most one attachment object and a nullable options
 * list; every field may be absent.
 */
package com.zalvario.module.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Questions(
    @c_2("_id")
    val id: String?,
    @c_2("text")
    val text: String?,
    @c_2("questionType")
    val questionType: String?,
    @c_2("attachments")
    val attachments: Attachments?,
    @c_2("options")
    val options: List<Options>?

    )
