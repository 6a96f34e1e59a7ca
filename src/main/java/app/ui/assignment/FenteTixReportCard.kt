package app.ui.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card of one grade report: course title and code, program and year, the mark with its percentage,
 * the pass mark, grade and remarks (empty values are left out). Tapping the card calls [onClick];
 * the button below calls [onViewAssignmentReportsClicked].
 */
@Composable
fun fenteTixReportCard(
    title: String?,
    subtitle: String?,
    status: String?,
    year: String?,
    mark: Float?,
    percentage: Float?,
    passMark: Double?,
    grade: String?,
    remarks: String?,
    onClick: () -> Unit,
    onViewAssignmentReportsClicked: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title.orEmpty(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
                Text(
                    text = "${mark ?: 0F}" + (percentage?.let { " ($it%)" } ?: ""),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.Black
                )
            }
            listOfNotNull(
                subtitle,
                status,
                year,
                passMark?.let { "Pass mark: $it" },
                grade?.takeIf { it.isNotEmpty() }?.let { "Grade: $it" },
                remarks
            ).filter { it.isNotEmpty() }
                .forEach { Text(text = it, fontSize = 13.sp, color = Color.Gray) }
            TextButton(onClick = onViewAssignmentReportsClicked) {
                Text(text = "View assignment reports", fontSize = 13.sp)
            }
        }
    }
}
