/*
 * Draws a gray circular progress indicator as a lazy list item when show is true, and draws
 * nothing otherwise. The indicator is centered horizontally across the full width, with 10 dp of
 * padding above and below.
 */
package app.announcement.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ConditionalSpacerItem(
    private val show: Boolean
) {
    @Composable
    fun renderSpacer(scope: LazyItemScope) {
        // When show is false, this composable emits no layout, so the item takes up no space in
        // the list.
        if (show) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = Color.Gray
                )
            }
        }
    }
}
