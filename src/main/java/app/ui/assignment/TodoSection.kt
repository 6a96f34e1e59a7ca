package app.ui.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes

/**
 * The to-do entry of the assignment overview. [width] and [height] (dp) size the card when given;
 * a null one leaves that side to the content (full width). "View all" calls [onViewAllClicked].
 */
@Composable
fun todoSection(width: Int?, height: Int?, onViewAllClicked: () -> Unit) {
    var modifier = if (width != null) Modifier.width(width.dp) else Modifier.fillMaxWidth()
    if (height != null) modifier = modifier.height(height.dp)
    Card(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(ColorRes.cardBackground),
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "To-Do",
                modifier = Modifier.weight(1f),
                color = colorResource(ColorRes.titleText),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "View all",
                modifier = Modifier.clickable { onViewAllClicked() },
                color = colorResource(ColorRes.primaryText),
                fontSize = 14.sp
            )
        }
    }
}
