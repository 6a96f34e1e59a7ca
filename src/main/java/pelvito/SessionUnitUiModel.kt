/*
 * Holds a session's id, its label and the selected session, all optional.
 */
package pelvito

data class SessionUnitUiModel(
    val sessionId: String? = null,
    val session: String? = null,
    val selectedSession: String? = null
)
