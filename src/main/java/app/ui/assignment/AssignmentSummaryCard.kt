package app.ui.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ui.util.DateUtils2

/**
 * Summary of one report or released assignment: [title], [subtitle] and [label], the assignment
 * [count] when given, "mark / totalMark" with [percentage]%, [grade], [remarks], [status] and the
 * dates. Every null part is left out. "View all" calls [onViewAllClicked].
 */
@Composable
fun assignmentSummaryCard(
    title: String?,
    subtitle: String?,
    label: String?,
    count: Int?,
    mark: Float?,
    totalMark: Double?,
    percentage: String,
    grade: String?,
    remarks: String?,
    status: String?,
    date: String?,
    onViewAllClicked: () -> Unit,
    dueDate: String?,
    createdDate: String?,
) {
    val primary = colorResource(ColorRes.primaryText)
    val secondary = colorResource(ColorRes.secondaryText)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(ColorRes.cardBackground),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "View all",
                    modifier = Modifier.clickable { onViewAllClicked() },
                    color = colorResource(ColorRes.titleText),
                    fontSize = 12.sp
                )
            }
            if (!subtitle.isNullOrEmpty()) Text(text = subtitle, color = secondary, fontSize = 12.sp)
            if (!label.isNullOrEmpty()) Text(text = label, color = secondary, fontSize = 12.sp)
            if (count != null) Text(text = "Assignments: $count", color = secondary, fontSize = 12.sp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "${mark ?: 0f} / ${totalMark ?: 0.0}",
                    color = primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "$percentage%", color = primary, fontSize = 14.sp)
            }
            if (!grade.isNullOrEmpty()) Text(text = "Grade: $grade", color = primary, fontSize = 12.sp)
            if (!remarks.isNullOrEmpty()) Text(text = remarks, color = secondary, fontSize = 12.sp)
            if (!status.isNullOrEmpty()) Text(text = status, color = primary, fontSize = 12.sp)
            val dates = listOf(date, createdDate, dueDate)
                .map { DateUtils2.formatDayMonthYear(it) }
                .filter { it.isNotEmpty() }
                .distinct()
                .joinToString(" - ")
            if (dates.isNotEmpty()) Text(text = dates, color = secondary, fontSize = 11.sp)
        }
    }
}
