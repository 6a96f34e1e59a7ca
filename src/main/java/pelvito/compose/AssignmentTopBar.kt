package pelvito.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes

/**
 * The assignment's top bar: back arrow, title and subtitle, then due date, status, teacher and class, and the
 * teacher's remarks; the due date shows in the highlight colour when the work is late.
 */
@Composable
fun AssignmentTopBar(
    title: String,
    subtitle: String,
    dueDate: String,
    status: String,
    teacherName: String,
    className: String,
    isLate: Boolean,
    remarks: String,
    onBackClick: () -> Unit
) {
    Row(verticalAlignment = Alignment.Top, modifier = Modifier.padding(vertical = 6.dp)) {
        TopBarBackButton(onBackPress = onBackClick)
        Column(modifier = Modifier.padding(end = 16.dp, top = 10.dp)) {
            Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, fontSize = 13.sp)
            Text(text = dueDate, fontSize = 13.sp, color = if (isLate) colorResource(ColorRes.highlightColor) else Color.Unspecified)
            Text(text = "$status · $teacherName · $className", fontSize = 13.sp)
            if (remarks.isNotEmpty()) Text(text = remarks, fontSize = 13.sp)
        }
    }
}
