package com.zalvario.module.core.models.document

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * A page of documents; currentPage and totalPages drive paging.
 */
@Keep
data class DocumentListResponse(
    @c_2("status_code") val statusCode: Int?,
    @c_2("status") val status: Boolean?,
    @c_2("message") val message: String?,
    @c_2("totalDoc") val totalDoc: Int?,
    @c_2("totalPages") val totalPages: Int?,
    @c_2("currentPage") val currentPage: Int?,
    @c_2("data") val documentList: ArrayList<DocumentItem>?
)
