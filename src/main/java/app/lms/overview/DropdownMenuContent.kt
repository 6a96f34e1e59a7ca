/*
 * Builds the body of a dropdown menu inside a scroll box. It shows one clickable row per string in
 * items, or a single placeholder row when items is null or empty. Each row's click handler is an
 * ItemClickAction that is remembered per callback, text and expanded state. The handler forwards
 * the formatted text and then calls setApplyEnabled with false. MenuItemTextContent draws the row
 * text.
 */
package app.lms.overview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DropdownMenuContent(
    private val scrollState: ScrollState,
    private val items: List<String>?,
    private val onItemClick: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val flags: Int
) {
    @Composable
    fun renderMenu(scope: ColumnScope) {
        // The 200 dp height limit makes a long list scroll inside the box, and scrollState
        // supplies the scroll position.
        Box(modifier = Modifier.heightIn(max = 200.dp).verticalScroll(scrollState)) {
            Column {
                if (items != null && items.isNotEmpty()) {
                    items.forEach { text ->
                        val handler = remember(onItemClick, text, expanded) { ItemClickAction(onItemClick, text, expanded) }
                        val content = MenuItemTextContent(text)
                        DropdownMenuItem(
                            onClick = handler,
                            content = {
                                val scopeContext = this
                                content.renderItem(scope = scopeContext)
                            }
                        )
                    }
                } else {
                    // Null and empty lists both reach this row, and clicking it does nothing
                    // because EmptyAction has an empty body.
                    DropdownMenuItem(
                        onClick = EmptyAction,
                        content = LmsOverviewComposables.dropdownMenuItemContent
                    )
                }
            }
        }
    }
}
