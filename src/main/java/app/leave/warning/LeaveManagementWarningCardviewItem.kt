package app.leave.warning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.leave.model.WarningLevelGroup
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * One warning level as a card: the level name in the level colour, and under it the group's
 * warnings while the group is expanded (showMore) or while a search hides the status filter
 * ([hideStatusFilter]). Tapping the header flips showMore on the group itself (kept as this card's
 * state too, so the card is drawn again) and calls [onClickDropDown]. An unacknowledged warning gets an acknowledge button
 * while [calendar] is active and its end date has not passed.
 */
@Composable
fun LeaveManagementWarningCardviewItem(
    group: WarningLevelGroup,
    calendar: InstitutionCalendarList?,
    onClickDropDown: () -> Unit,
    onClickAcknowledge: (StudentWarningItem) -> Unit,
    hideStatusFilter: Boolean,
) {
    val levelColor = parseColor(group.colorCode)
    val isCalendarOpen = calendar?.isActive == true && DateUtils2.isPastEndOfDay(calendar.endDate) == false
    var expanded by remember(group) { mutableStateOf(group.showMore == true) }
    val showWarnings = expanded || hideStatusFilter
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        elevation = 2.dp
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        expanded = !expanded
                        group.showMore = expanded
                        onClickDropDown()
                    }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = TextFormatter.orDefault(group.levelName),
                    modifier = Modifier.weight(1f),
                    color = levelColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Icon(
                    imageVector = if (showWarnings) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null
                )
            }
            if (showWarnings) {
                group.warningList.orEmpty().forEach { warning ->
                    Divider()
                    WarningRow(warning, levelColor, isCalendarOpen, onClickAcknowledge)
                }
            }
        }
    }
}

@Composable
private fun WarningRow(
    warning: StudentWarningItem,
    color: Color,
    isCalendarOpen: Boolean,
    onClickAcknowledge: (StudentWarningItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = TextFormatter.orDefault(warning.warningName),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp
            )
            warning.percentage?.let { Text(text = "$it%", color = color, fontSize = 12.sp) }
        }
        warning.courseId?.courseName?.let { Text(text = it, fontSize = 12.sp) }
        Text(text = DateUtils2.formatDayMonthYearFromUtc(warning.sendDate), fontSize = 12.sp, color = Color.Gray)
        Spacer(modifier = Modifier.padding(2.dp))
        Text(text = TextFormatter.orDefault(warning.message), fontSize = 13.sp)
        if (warning.acknowledge != true && isCalendarOpen) {
            TextButton(onClick = { onClickAcknowledge(warning) }) {
                Text(text = "Acknowledge", color = color)
            }
        }
    }
}

/** The level colour from a "#RRGGBB" / "#AARRGGBB" code; black when missing or not a colour. */
private fun parseColor(code: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(code)) }.getOrDefault(Color.Black)
