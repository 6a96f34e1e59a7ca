/*
 * Lays out one full-width lazy-list row. On the left is an attachment icon with a localized
 * attachment count, and on the right is the given time string after
 * DateUtils2.formatTimeAmPmCapitalized, drawn in the time color.
 */
package app.announcement.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.StringRes
import app.ui.util.DateUtils2

@Composable
fun LazyItemScope.AttachmentRowContent(count: Int, time: String){
    // Full width with SpaceBetween pushes the icon-and-count group to the start edge and the time
    // to the end edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // wrapContentWidth keeps the icon and count at their own width, so the outer arrangement
        // places them as one unit.
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically

        ) {
            Icon(
                painter = painterResource(id = DrawableRes.ic_attach_file),
                contentDescription = "attach file",
                modifier = Modifier.size(20.dp),
            )

            // The count fills the resource's placeholder, and 4dp on each side separates the text
            // from the icon.
            Text(
                text = stringResource(StringRes.attachments_count, count), // Use string resource with placeholders
                modifier = Modifier.padding(horizontal = 4.dp), // Modifier applied directly
                fontSize = 12.sp // Font size
            )
        }
        // The raw string is formatted here on every recomposition, so callers pass it unformatted.
        Text(
            text = DateUtils2.formatTimeAmPmCapitalized(time),
            color = colorResource(id = ColorRes.time_text),
            fontSize = 12.sp
        )
    }
}
