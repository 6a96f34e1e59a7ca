package app.announcement.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import announcement.DrawerBody
import announcement.SignOutButton
import app.ui.util.DateUtils2

/**
 * Drawer of the assignment screens: the student's name, id, mail and enrolment, the menu (each
 * entry reports its position through [onDrawerMenuClicked]) and the sign-out button.
 * [studentImage] and [isChatEnabled] are taken for the callers' sake; the menu itself drops the
 * entries of features that are off.
 */
@Composable
fun NavigationDrawerContent(
    studentName: String,
    studentId: String,
    studentEmailId: String,
    studentImage: String,
    enrolledProgram: String,
    enrolledTerm: String,
    enrolledDate: String,
    onDrawerMenuClicked: (Int) -> Unit,
    signOut: () -> Unit,
    isChatEnabled: Boolean,
) {
    // no scroll here: DrawerBody is a lazy list, which needs a bounded height
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = studentName, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = Color.Black)
            Text(text = studentId, fontSize = 14.sp, color = Color.DarkGray)
            Text(text = studentEmailId, fontSize = 14.sp, color = Color.DarkGray)
            Text(text = "$enrolledProgram  $enrolledTerm", fontSize = 14.sp, color = Color.DarkGray)
            Text(text = DateUtils2.formatDayMonthYear(enrolledDate), fontSize = 12.sp, color = Color.Gray)
        }
        Divider()
        DrawerBody(onMenuItemClick = onDrawerMenuClicked)
        Spacer(modifier = Modifier.weight(1f))
        SignOutButton(onSignOutClicked = signOut)
    }
}
