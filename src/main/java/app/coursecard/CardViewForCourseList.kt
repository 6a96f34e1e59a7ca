package app.coursecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.R
import com.zalvario.module.core.data.model.courses.course.CourseItem

/**
 * One course card: code and name, program details, the course warning when warnings are shown,
 * and an arrow that expands the attendance counts. The first expansion asks onSessionClick to load
 * them; until they arrive a small progress indicator is shown. The button opens the course.
 */
@Composable
fun CardViewForCourseList(
    item: CourseItem,
    isCurrentCalendar: Boolean,
    onClick: () -> Unit,
    onSessionClick: () -> Unit,
    onDropDownToggled: () -> Unit,
    isRefreshing: Boolean,
    showSessionStatus: Boolean,
    showAttendance: Boolean,
    showWarnings: Boolean
) {
    val expanded = item.isDropDown == true
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), elevation = 2.dp) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val rotation = if ((item.rotationCount ?: 0) > 0) "R${item.rotationCount} - " else ""
                Text(
                    text = "$rotation${item.courseCode.orEmpty()} - ${item.courseName.orEmpty()}",
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                if (showAttendance) {
                    Icon(
                        imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // Flips before notifying so the refresh sees the new state; the counts
                            // are loaded only the first time the card opens.
                            item.isDropDown = !expanded
                            onDropDownToggled()
                            if (item.isDropDown == true && item.myCourseListResponse == null) {
                                onSessionClick()
                            }
                        }
                    )
                }
            }
            Text(
                text = listOfNotNull(item.programName, item.year, item.level, item.term)
                    .filter { it.isNotEmpty() }.joinToString(" • "),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(ColorRes.detailText),
                fontSize = 13.sp
            )
            if (showSessionStatus && isCurrentCalendar && item.totalSessions != null) {
                Text(
                    text = "${item.completedSessions ?: 0} / ${item.totalSessions}",
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 13.sp
                )
            }
            if (showWarnings && !item.warningData.isNullOrEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
                    CourseItemContent(item).render()
                }
            }
            if (showAttendance && expanded) {
                if (item.myCourseListResponse == null) {
                    if (!isRefreshing) {
                        CircularProgressIndicator(modifier = Modifier.padding(top = 6.dp).size(20.dp), strokeWidth = 2.dp)
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        CourseCount(stringResource(R.string.present), item.presentCount)
                        CourseCount(stringResource(R.string.absent), item.studentAbsentCount)
                        CourseCount(stringResource(R.string.leave), item.studentLeaveCount)
                        CourseCount(stringResource(R.string.permission), item.permissionCount)
                        CourseCount(stringResource(R.string.on_duty), item.ondutyCount)
                    }
                }
            }
            Button(
                onClick = onClick,
                modifier = Modifier.align(Alignment.End).padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(ColorRes.buttonBackground)),
                content = CardViewSingletons.buttonLabel
            )
        }
    }
}

@Composable
private fun CourseCount(label: String, count: Int?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = (count ?: 0).toString(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(text = label, fontSize = 11.sp)
    }
}
