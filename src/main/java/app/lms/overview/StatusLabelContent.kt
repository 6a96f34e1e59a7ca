/*
 * Shows a small label for a status's approval state, drawn at 10 sp in medium weight.
 */
package app.lms.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.leave.model.LmsStatusModel
import app.ui.util.TextFormatter

internal class StatusLabelContent(
    private val status: LmsStatusModel
) {
    @Composable
    fun renderStatusLabel(scope: RowScope) {
        // Matching ignores case through lowercase(), so "Approved" and "APPROVED" both pick
        // R.string.approved. A null approvalStatus, or any value other than the two listed, falls
        // back to TextFormatter.emptyText().
        val text = when (status.approvalStatus?.lowercase()) {
            "pending" -> stringResource(id = R.string.pending)
            "approved" -> stringResource(id = R.string.approved)
            else -> TextFormatter.emptyText()
        }
        Text(
            text = text,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
