/*
 * Describes one attachment by its id, url, signed url, size and name.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Gson reads id from the "_id" JSON key, through the aliased SerializedName annotation.
 */
@Keep
data class LmsAttachmentModel(
    @c_2("_id")
    val id: String? = null,
    val url: String? = null,
    val signedUrl: String? = null,
    val size: Int? = null,
    val name: String? = null
)
