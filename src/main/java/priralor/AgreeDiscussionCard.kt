/*
 * Draws a small outlined card with a like icon and a count beside it. The icon tint shows whether
 * the item is liked, and a tap anywhere on the row calls onClick. The composable keeps no state of
 * its own, so the tint and count change only when the caller recomposes it with new values after
 * handling the click.
 */
package priralor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids.IconIds
import app.ids2.ColorRes
import app.ui.orDefault
import app.ui.util.TextFormatter

@Composable
fun AgreeDiscussionCard(
    count: Int?,
    isLiked: Boolean?,
    onClick: () -> Unit = {}
) {
    Card(
        shape = RoundedCornerShape(5.dp),
        backgroundColor = colorResource(ColorRes.cardBackground),
        border = BorderStroke(1.dp, colorResource(id = ColorRes.outline)),
        elevation = 0.dp
    ) {
        // clickable comes before padding in the chain, so the padded area is also part of the tap
        // target.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = IconIds.likeIcon),
                contentDescription = "like",
                colorFilter = ColorFilter.tint(
                    colorResource(
                        id = if (isLiked == true) {
                            ColorRes.likedTint
                        } else {
                            ColorRes.outline
                        }
                    )
                )
            )
            // A null count is first passed through orDefault, then formatted by padTwoDigits.
            Text(
                text = TextFormatter.padTwoDigits(count.orDefault()),
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(id = ColorRes.countText),
                fontSize = 10.sp
            )

        }
    }
}
