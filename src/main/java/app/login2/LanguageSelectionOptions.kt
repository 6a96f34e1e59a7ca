package app.login2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The choices of the language dialog. Picking one reports its name and closes the dialog.
 */
@Composable
fun LanguageSelectionOptions(
    onDismissDialog: (Boolean) -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    Column {
        listOf("English", "Arabic").forEach { name ->
            Text(
                text = name,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onLanguageSelected(name)
                        onDismissDialog(false)
                    }
                    .padding(vertical = 12.dp)
            )
        }
    }
}
