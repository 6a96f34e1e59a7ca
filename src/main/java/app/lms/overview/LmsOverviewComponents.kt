package app.lms.overview

import androidx.compose.material.IconButton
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
}
