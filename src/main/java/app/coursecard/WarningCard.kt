package app.coursecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.attendance.model.ComprehensiveDataModel
import app.ids2.ColorRes
import app.ids2.R

/**
 * Summary of the level's attendance: the warning label in its colour (a colorCode that does not
 * parse falls back to the warning text colour), the attendance percentage, and the counts.
 */
@Composable
fun WarningCard(data: ComprehensiveDataModel) {
    val warningColor = data.colorCode
        ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
        ?: colorResource(ColorRes.warningText)
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), elevation = 2.dp) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = data.warningLabel ?: stringResource(R.string.attendance),
                    color = warningColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "${data.presentPercentage ?: 0}%",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Text(
                text = "${stringResource(R.string.attendance)}: ${data.attendedCount ?: 0} / ${data.conductedCount ?: 0}",
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 13.sp
            )
            Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                CountText(stringResource(R.string.present), data.presentCount)
                CountText(stringResource(R.string.absent), data.absentCount)
                CountText(stringResource(R.string.leave), data.leaveCount)
                CountText(stringResource(R.string.permission), data.permissionCount)
                CountText(stringResource(R.string.on_duty), data.onDutyCount)
            }
        }
    }
}

@Composable
private fun CountText(label: String, count: Int?) {
    Column {
        Text(text = (count ?: 0).toString(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(text = label, fontSize = 11.sp)
    }
}
