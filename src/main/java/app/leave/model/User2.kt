package app.leave.model

import com.zalvario.module.core.data.NameModel

/**
 * The user who wrote a leave comment (CommentData2.user).
 */
data class User2(
    val id: String?,
    val name: NameModel?
)
