/*
 * Draws the text of one dropdown row: the raw string goes through TextFormatter.toDisplayText and
 * is shown at 14 sp with 4 dp of bottom padding. ItemClickAction applies the same formatting, so
 * the shown label and the value sent to onClick both come from the same string.
 */
package app.lms.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.ui.util.TextFormatter

internal class MenuItemTextContent(
    private val text: String
) {
    @Composable
    fun renderItem(scope: RowScope) {
        Column {
            Text(
                text = TextFormatter.toDisplayText(text),
                modifier = Modifier.padding(bottom = 4.dp),
                fontSize = 14.sp
            )
        }
    }
}
