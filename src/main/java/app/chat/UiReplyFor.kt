/*
 * Holds fields of a replied-to message; only msg lacks a default value.
 */
package app.chat

data class UiReplyFor(
    var messageId: String? = null,
    var msg: String?,
    val url: String? = null,
    var createdBy: String? = null,
    var fileName: String? = null,
    val fileType: String? = null,
    var attachment: String? = null
)
