/*
 * Renders one line of assignment metadata as three 13 sp text runs separated by dots. The runs are
 * the title (plus detail) with the subject, then the status, then the two parts. Each dot is a
 * CenteredDot placed in a padded, aligned Box between runs. All values come from the constructor,
 * so every composition of this instance shows the same text.
 */
package pelvito.compose

import a0.f1_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Class: AssignmentTopBarContent
internal class AssignmentTopBarContent(
    private val detail: String,
    private val title: String,
    private val subject: String,
    private val status: String,
    private val changed: Int,
    private val firstPart: String,
    private val secondPart: String
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // With title "A" and detail "B" this yields "A - B", so the first run reads "A - B /
        // subject". An empty detail gives just "A" with no trailing dash.
        val detailText = if (detail.length > 0) "$title - $detail" else title
        f1_2.c(
            text = "$detailText / $subject",
            fontSize = 13.sp,
            fontWeight = FontWeight.e.d(),
        )
        // Both separator boxes share this one 5 dp padding modifier, so the gap around each dot is
        // the same.
        val padding = Modifier.padding(5.dp)
        Box(modifier = padding, contentAlignment = Alignment.a.e()) {
            CenteredDot(color = Color.b.i())
        }
        f1_2.c(
            text = status,
            fontSize = 13.sp,
            fontWeight = FontWeight.e.d(),
        )
        Box(modifier = padding, contentAlignment = Alignment.a.e()) {
            CenteredDot(color = Color.b.i())
        }
        // The parts are joined by one space, so an empty part leaves a stray leading or trailing
        // space.
        f1_2.c(
            text = "$firstPart $secondPart",
            fontSize = 13.sp,
            fontWeight = FontWeight.e.d(),
        )
    }
}
