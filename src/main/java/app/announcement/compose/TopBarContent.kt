/*
 * Top bar button that shows the given icon content and calls onBack when clicked.
 */
package app.announcement.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class TopBarContent(
    private val onBack: () -> Unit,
    private val iconLambda: @Composable () -> Unit,
) {
    @Composable
    fun content() {
        IconButton(
            onClick = { onBack() },
            content = iconLambda
        )
    }
}
