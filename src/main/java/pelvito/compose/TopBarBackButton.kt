/*
 * Shows a clickable back-arrow icon with rounded styling that calls onBackPress when tapped.
 */
package pelvito.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TopBarBackButton(
    onBackPress : () -> Unit
) {
    // The arrow's tint is fixed to black rather than taken from the surrounding content color.
    IconButton(
        onClick = { onBackPress() },
        content = {
            Icon(
                imageVector = Icons.Rounded.ArrowBack,
                contentDescription = null,
                tint = Color.Black
            )
        }
    )
}
