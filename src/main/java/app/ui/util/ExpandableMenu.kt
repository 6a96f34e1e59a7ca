package app.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Shows [content] only while [isPressed] holds true.
 */
@Composable
fun ExpandableMenu(
    isPressed: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    content: @Composable () -> Unit
) {
    if (isPressed.value) {
        Box(modifier = modifier.background(backgroundColor)) {
            content()
        }
    }
}
