/*
 * Groups attachment objects, their URL strings and a type string read from one JSON entry.
 */
package com.zalvario.module.lecture.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * Only type is declared nullable.
 */
@Keep
data class GetProfileAttachment(
    @c_2("attachments")
    val attachments: ArrayList<GetAttachment>,
    @c_2("urls")
    val urls: ArrayList<String>,
    @c_2("type")
    val type: String?
)
