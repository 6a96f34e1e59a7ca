package app.lecture.mysessions

import Q.r_2
import androidx.compose.runtime.Composable
import app.sessions.LateConfigUiModel

/**
 * Tooltip content of the course attendance details, showing the given late configuration items.
 */
class SessionListContent(
    private val sessions: List<LateConfigUiModel>
) {
    @Composable
    fun renderSessionList(scope: r_2) {
        // Passes the whole sessions list to LateConfig as a single group.
        LateConfig(lateConfigItem = sessions)
    }
}
