package pelvito.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The dialog's content that asks before an assignment goes in: Submit hands it on, Cancel only closes.
 */
@Composable
fun assignmentConfirmSubmitDialog(title: String, onSubmit: () -> Unit, onDismiss: () -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold)
            Text(text = "Submit your answers? They cannot be changed afterwards.")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onDismiss) { Text(text = "Cancel") }
                TextButton(onClick = onSubmit) { Text(text = "Submit") }
            }
        }
    }
}
