/*
 * Shows a centered loading spinner on demand; when the flag is false nothing is emitted, so the
 * row takes no space in the layout.
 */
package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalvario.elmeno.student.R

/**
 * Circular progress bar centered in a row, shown only when [isVisible] is true.
 */
@Composable
fun CircularProgressBar(isVisible: Boolean) {
    if (isVisible) {
        // Full width with centered arrangement keeps the spinner horizontally centered, and the 20
        // dp padding surrounds it on every side.
        Row(Modifier.fillMaxWidth().padding(20.dp), Arrangement.Center, Alignment.CenterVertically) {
            CircularProgressIndicator(color = colorResource(R.color.progress_bar))
        }
    }
}
