/*
 * Groups attachment records with URL strings and an optional type.
 */
package app.chat

import com.zalvario.module.lecture.data.model.GetAttachment

data class ProfileAttachments(
    val attachments: List<GetAttachment>,
    val urls: ArrayList<String>,
    val type: String?
)
