package chatui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A round avatar showing the first two characters of label; an attached file gets a square-ish
 * grey tile instead of the blue circle.
 */
@Composable
fun ShowPreviewLabel(label: String, isAttachedFile: Boolean) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(if (isAttachedFile) Color.LightGray else Color(0xFF1565C0), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(label.take(2).uppercase(), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }
}
