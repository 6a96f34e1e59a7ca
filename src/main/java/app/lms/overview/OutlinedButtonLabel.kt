/*
 * Draws the bold 10sp text for an outlined button in a row, padded 8dp on each side, with its
 * colour taken from a colour resource. The status given at construction chooses between a pending
 * label and a default label.
 */
package app.lms.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.leave.model.LmsStatusModel

class OutlinedButtonLabel(private val status: LmsStatusModel?) {
    @Composable
    fun renderOutlinedLabel(scope: RowScope) {
        // A null status or null approvalStatus makes equals return false, so outlinedButtonText
        // shows; any letter case of "pending" picks outlinedButtonPendingText.
        Text(
            // Label depends on whether the request is still pending
            text = stringResource(
                if (status?.approvalStatus.equals("pending", ignoreCase = true))
                    ResourceIds.outlinedButtonPendingText else ResourceIds.outlinedButtonText
            ),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = TextStyle(
                color = colorResource(ColorRes.outlinedButtonTextColor),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
