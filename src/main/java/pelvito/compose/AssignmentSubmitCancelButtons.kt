package pelvito.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The answer screen's bottom buttons: Cancel and Submit side by side, both off while [enabled] is false.
 */
@Composable
fun AssignmentSubmitCancelButtons(enabled: Boolean, onSubmit: () -> Unit, onCancel: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End)
    ) {
        OutlinedButton(onClick = onCancel, enabled = enabled) { Text(text = "Cancel") }
        Button(onClick = onSubmit, enabled = enabled) { Text(text = "Submit") }
    }
}
