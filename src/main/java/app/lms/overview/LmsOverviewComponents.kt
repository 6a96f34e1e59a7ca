package app.lms.overview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.leave.model.CommentData2
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object LmsOverviewComponents {

    /**
     * Top bar of the leave attachments grid: a back arrow that calls onBackIconPressed and the title.
     */
    @Composable
    fun attachmentsTopBar(onBackIconPressed: () -> Unit) {
        TopAppBar(
            title = { Text(text = "Attachments", fontWeight = FontWeight.W600) },
            navigationIcon = {
                IconButton(onClick = onBackIconPressed) { LmsOverviewComposables.backArrowIconContent() }
            },
            backgroundColor = Color.White
        )
    }

    /** Shows or hides the cancel dialog or pop-up that [state] holds. */
    fun setCancelVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    /** Opens or closes the drop-down menu that [state] holds. */
    fun setApplyEnabled(state: MutableState<Boolean>, enabled: Boolean) {
        state.value = enabled
    }

    fun setItemExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    fun isItemExpanded(state: MutableState<Boolean>): Boolean = state.value

    /** The scale of the drop-down arrow, as its animation gives it. */
    fun getTitleScale(titleScale: State<Float>): Float = titleScale.value

    /**
     * The reviewer's comment on a request: its status and reason; tapping it calls [onDismiss].
     */
    @Composable
    fun CommentPopUp(comment: CommentData2?, onDismiss: () -> Unit) {
        Column(modifier = Modifier.padding(12.dp).clickable(onClick = onDismiss)) {
            Row {
                Text(text = comment?.status.orEmpty(), fontWeight = FontWeight.W600, fontSize = 12.sp)
                Text(text = " " + comment?.user?.name?.first.orEmpty(), fontSize = 12.sp)
            }
            Text(text = comment?.reason.orEmpty(), fontSize = 12.sp)
        }
    }
}
