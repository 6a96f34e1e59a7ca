/*
 * Lays out an assignment's bold title above a wrapping row of course, due date, status, points,
 * teacher and turned-in details, and shows them only when the layout is not compact.
 */
package pelvito.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssignmentTopBarTitle(
    isCompact: Boolean,
    title: String,
    courseName: String,
    status: String,
    dueDate: String,
    pointsText: String,
    teacherName: String,
    turnedInLabel: String
) {
    // In compact mode the composable emits nothing, so the title slot stays empty.
    if(!isCompact) {
        // The negative x offset shifts the whole column 15dp left of its slot, and the vertical
        // padding adds 6dp above and below it.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (-15).dp)
                .padding(vertical = 6.dp),
        ){
            Text(
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // Padding on an empty Spacer makes it 6dp tall, 3dp on each side, which sets the gap
            // between the title and the details.
            Spacer(modifier = Modifier.padding(3.dp))
            // FlowRow moves detail items onto further lines when they exceed the available width,
            // and centers each line vertically.
            FlowRow(
                verticalAlignment = Alignment.CenterVertically
            ) {
                AssignmentTopBarContent(courseName = courseName,
                    dueDate = dueDate,
                    status = status,
                    pointsText = pointsText,
                    turnedInLabel = "",
                    teacherName = teacherName,
                    turnedInLabel1 = turnedInLabel)
            }
        }
    }
}
