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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import com.zalvario.elmeno.student.R
import app.ui.util.DateUtils2

/**
 * One assignment card: title, course (with version when set) and subject, then status, score,
 * remark and attachment counts and the dates. Tapping the card calls [onCardClick]. A late
 * assignment shows its status in red; an ended one is dimmed.
 */
@Composable
fun OverdueAssignmentCard(
    title: String?,
    courseName: String?,
    courseVersion: String?,
    subject: String?,
    score: Double?,
    status: String?,
    isPoints: Boolean?,
    remarksCount: Int?,
    attachmentsCount: Int?,
    publishedDate: String?,
    onCardClick: () -> Unit,
    isLate: Boolean?,
    isEnded: Boolean?,
    startDate: String?,
    endDate: String?,
    is_upcoming: Boolean?,
) {
    val primary = colorResource(ColorRes.primaryText)
    val secondary = colorResource(ColorRes.secondaryText)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable { onCardClick() },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(ColorRes.cardBackground),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = title.orEmpty(),
                color = if (isEnded == true) secondary else primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            val course = if (courseVersion.isNullOrEmpty()) courseName.orEmpty() else "${courseName.orEmpty()} - $courseVersion"
            if (course.isNotEmpty()) Text(text = course, color = secondary, fontSize = 12.sp)
            if (!subject.isNullOrEmpty()) Text(text = subject, color = secondary, fontSize = 12.sp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = status.orEmpty(),
                    color = if (isLate == true) Color.Red else primary,
                    fontSize = 12.sp
                )
                if (score != null) {
                    // The assignment's total, in points or marks (not a percentage).
                    Text(
                        text = if (isPoints == true) "$score Pts" else "$score Mks",
                        color = primary,
                        fontSize = 12.sp
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = "${stringResource(R.string.remarks)}: ${remarksCount ?: 0}", color = secondary, fontSize = 11.sp)
                Text(text = "\uD83D\uDCCE ${attachmentsCount ?: 0}", color = secondary, fontSize = 11.sp)
            }
            // An upcoming assignment shows when it starts; others show when they were published
            // and when they end.
            val dates = if (is_upcoming == true) {
                DateUtils2.formatDayMonthYear(startDate)
            } else {
                listOf(DateUtils2.formatDayMonthYear(publishedDate), DateUtils2.formatDayMonthYear(endDate))
                    .filter { it.isNotEmpty() }.joinToString(" - ")
            }
            if (dates.isNotEmpty()) Text(text = dates, color = secondary, fontSize = 11.sp)
        }
    }
}
