/*
 * Draws a 32 dp upward-arrow icon as the collapse control, labelled "Collapse" for accessibility
 * and tinted according to the assignment's status.
 */
package pelvito.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import androidx.compose.material.icons.filled.KeyboardArrowUp
import pelvito.AssignmentStatusType

/**
 * The status is fixed for each instance, so a new status needs a new instance before the tint
 * changes.
 */
class CollapseIconContent(
    private val status: AssignmentStatusType
) {
    @Composable
    fun renderCollapseIcon() {
        // Only COMPLETED_ASSIGNMENT selects completedIconColor, and every other status falls back
        // to highlightColor.
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "Collapse",
            modifier = Modifier.size(32.dp),
            tint = colorResource(
                if (status == AssignmentStatusType.COMPLETED_ASSIGNMENT)
                    ColorRes.completedIconColor else ColorRes.highlightColor
            )
        )
    }
}
