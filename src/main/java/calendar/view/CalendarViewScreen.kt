package calendar.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.formatLongDateWithYear
import app.ui.util.formatTimeAmPmCapitalized
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.StudentGroupItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.ScheduleStaffItem
import com.zalvario.module.core.data.model.courses.schedulelist.staff.StaffNameModel
import com.zalvario.module.core.data.model.courses.sessionlist.SessionForUser

/**
 * Details of one calendar event: its course, session or activity, time, program, staff, place,
 * merged sessions and groups. The close icon calls [onLoginClick]; the button opens the event.
 * A row whose value is empty is not shown.
 */
@Composable
fun CalendarViewScreen(
    eventType: String?,
    courseName: String?,
    subType: String?,
    deliverySymbol: String?,
    deliveryNo: Int?,
    activityName: String?,
    title: String?,
    sessionTopic: String?,
    sessionSize: Int?,
    sessionInActivity: ArrayList<SessionForUser>,
    programName: String?,
    year: String?,
    level: String?,
    programId: String?,
    startTime: String?,
    endTime: String?,
    activityCount: Int?,
    documentCount: Int?,
    staffDetails: ArrayList<ScheduleStaffItem>,
    manualStaffDetails: ArrayList<ScheduleStaffItem>,
    infra: String?,
    onLoginClick: () -> Unit,
    onViewClick: () -> Unit,
    mergeStatus: Boolean?,
    mergeWith: ArrayList<MergeSessionData>,
    studentGroups: ArrayList<StudentGroupItem>,
    studentGroupName: String?,
) {
    val isActivity = eventType == "activity"
    val session = listOfNotNull(deliverySymbol, deliveryNo?.toString()).joinToString(" ")
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (isActivity) activityName.orEmpty() else title ?: courseName.orEmpty(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onLoginClick, content = CalendarViewComposables.clearIconContent)
        }
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            DetailRow("Course", courseName)
            DetailRow("Type", listOfNotNull(eventType, subType).joinToString(" - "))
            DetailRow("Session", listOf(session, sessionTopic.orEmpty()).filter { it.isNotBlank() }.joinToString(" - "))
            if (isActivity) {
                DetailRow("Questions", sessionSize?.toString())
                DetailRow(
                    "Sessions",
                    sessionInActivity.joinToString("\n") { listOfNotNull(it.deliverySymbol, it.deliveryNo?.toString(), it.sessionTopic).joinToString(" ") }
                )
            }
            DetailRow("Date", formatLongDateWithYear(startTime))
            DetailRow("Time", "${formatTimeAmPmCapitalized(startTime)} - ${formatTimeAmPmCapitalized(endTime)}")
            DetailRow("Program", listOfNotNull(programName, year, level).joinToString(" "))
            DetailRow("Activities", activityCount?.toString())
            DetailRow("Documents", documentCount?.toString())
            DetailRow("Staff", staffDetails.joinToString(", ") { it.staffName.fullName() })
            DetailRow("Attendance taken by", manualStaffDetails.joinToString(", ") { it.manualStaffName.fullName() })
            DetailRow("Infra", infra)
            if (mergeStatus == true) {
                DetailRow(
                    "Merged with",
                    mergeWith.joinToString(", ") { listOfNotNull(it.session?.deliverySymbol, it.session?.deliveryNo).joinToString(" ") }
                )
            }
            DetailRow("Group", studentGroupName)
            DetailRow("Groups", studentGroups.mapNotNull { it.groupName }.joinToString(", "))
        }
        Spacer(modifier = Modifier.height(8.dp))
        Button(onClick = onViewClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = "View")
        }
    }
}

@Composable
private fun DetailRow(label: String, value: String?) {
    if (value.isNullOrBlank()) return
    Column {
        Text(text = label, fontSize = 12.sp)
        Text(text = value, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

private fun StaffNameModel?.fullName(): String =
    listOfNotNull(this?.firstName, this?.middleName, this?.lastName).filter { it.isNotBlank() }.joinToString(" ")
