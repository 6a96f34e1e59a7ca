/*
 * Builds the scrollable body of a level dropdown. Each level is run through formatText and shown
 * as a 30dp item. A click passes the formatted level to onSelect, then calls setExpanded with
 * false. Dividers go between items. A null or empty list shows a single placeholder item instead.
 */
package app.coursecard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import util.formatText

internal class LevelMenuContent(
        private val scrollState: ScrollState,
        private val levels: List<String>?,
        private val onSelect: (String) -> Unit,
        private val expanded: MutableState<Boolean>
) {
    @Composable
    fun render(menu: ColumnScope) {
        // The height is capped at 300dp, and the shared scrollState scrolls whatever goes past it,
        // such as more than about ten 30dp items.
        Column(
                modifier = Modifier
                        .heightIn(max = 300.dp)
                        .verticalScroll(scrollState)
        ) {
            // The isNullOrEmpty check smart-casts levels to non-null inside this branch.
            if (!levels.isNullOrEmpty()) {
                levels.forEachIndexed { index, level ->
                    DropdownMenuItem(
                            onClick = { onSelect(formatText(level)); setExpanded(expanded, false) },
                            modifier = Modifier.height(30.dp)
                    ) {
                        Column {
                            Text(
                                    text = formatText(level),
                                    color = colorResource(ColorRes.menuText),
                                    fontSize = 14.sp
                            )
                        }
                    }
                    // A divider follows every item except the last, so three levels give two
                    // dividers.
                    if (index < levels.size - 1) {
                        Divider()
                    }
                }
            } else {
                // The empty onClick does nothing, so tapping the placeholder leaves the menu as it
                // is.
                DropdownMenuItem(
                        onClick = {},
                        content = CardViewSingletons.dropdownItemLabel
                )
            }
        }
    }
}
