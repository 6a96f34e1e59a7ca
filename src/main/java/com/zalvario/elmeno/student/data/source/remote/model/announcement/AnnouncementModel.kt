/*
 * Gson model of one announcement: creator, title, message, type and priority, attachments, publish
 * date as a raw string, and a view list. The keys _id and message map to announcementId and
 * announcementMessage, and type and priority share AnnouncementTypeModel.
 */
package com.zalvario.elmeno.student.data.source.remote.model.announcement

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnnouncementModel(
    @SerializedName("_id") val announcementId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("createdBy") val createdBy: CreatedBy?,
    @SerializedName("announcementTitle") val announcementTitle: String?,
    @SerializedName("message") val announcementMessage: String?,
    @SerializedName("announcementType") val announcementType: AnnouncementTypeModel?,
    @SerializedName("priorityType") val priorityType: AnnouncementTypeModel?,
    @SerializedName("attachments") val attachments: List<AttachmentModel> = mutableListOf(),
    @SerializedName("publishDate") val publishDate: String?,
    @SerializedName("userViewList") val userViewList: List<UserViewList>
)
