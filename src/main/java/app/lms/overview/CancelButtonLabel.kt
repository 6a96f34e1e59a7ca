/*
 * Draws the white, bold, 10sp text for a cancel button in a row, picking one of two string
 * resources from the approval status of the request held by the instance.
 */
package app.lms.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ids2.ResourceIds
import app.leave.model.LmsStatusModel

class CancelButtonLabel(private val status: LmsStatusModel?) {
    @Composable
    fun renderCancelLabel(scope: RowScope) {
        // Kotlin's nullable String equals returns false when status or its approvalStatus is null,
        // so those cases show buttonText; ignoreCase lets "PENDING" or "Pending" select
        // buttonPendingText.
        Text(
            // Label depends on whether the request is still pending
            text = stringResource(
                if (status?.approvalStatus.equals("pending", ignoreCase = true))
                    ResourceIds.buttonPendingText else ResourceIds.buttonText
            ),
            style = TextStyle(
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
