package app.lms.overview

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * One "key: value" line of a leave card, the key in grey.
 */
@Composable
fun LmsCardComponent(key: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        Text(text = "$key: ", color = Color.Gray, fontSize = 12.sp)
        Text(text = value, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}
