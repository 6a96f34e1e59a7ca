package pelvito.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A message in a rounded card with an OK button, the body of the submit flow's dialogs.
 */
@Composable
internal fun AssignmentMessageCard(message: String, onDismiss: () -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp)) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.End
        ) {
            Text(text = message)
            TextButton(onClick = onDismiss) { Text(text = "OK") }
        }
    }
}
