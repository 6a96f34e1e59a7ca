/*
 * Holds one chat channel's details for a list screen, combining course and program data with
 * member, admin and recent-message fields.
 */
package recentchat

import app.chat.ChatMember
import java.util.ArrayList

/**
 * Only isSelected and type are var, so they can change in place, and because data-class equality
 * covers them, toggling selection makes a copy unequal to its original.
 */
data class ChannelUiList(
    val id: String?,
    val admin: ArrayList<String>?,
    val members: List<ChatMember> = emptyList(),
    val channelName: String?,
    val count: Int,
    val courseId: String?,
    val courseName: String?,
    val courseNo: String?,
    val channelType: String?,
    val level: String?,
    val programId: ProgramDetail,
    val rotation: String?,
    val rotationCount: String,
    val term: String?,
    val year: String?,
    val time: String?,
    val recentMsg: String? = "",
    val recentMsgSender: String? = "",
    val fileName: String? = "",
    val academicId: String? = "",
    val userId: String? = "",
    val currentUser: Boolean? = false,
    val isBlocked: Boolean? = false,
    var isSelected: Boolean? = false,
    var type: String? = null
)
