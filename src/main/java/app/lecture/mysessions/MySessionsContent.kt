/*
 * Chooses what the sessions body shows from the list and its status flags. A non-empty list goes
 * to the course container. A list that is empty but not null shows a centred message, but only
 * when nothing is loading and no error is set.
 */
package app.lecture.mysessions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ids2.ResourceIds
import app.sessions.CourseItemUiModel

/**
 * Body of MySessionsScreen.
 * Shows the course list, or an empty message when the list is empty
 * and neither of the loading and error flags is set.
 * @param items - List of CourseItemUiModel
 * @param onItemClick - Callback to handle click on item
 */
class MySessionsContent(
    private val items: List<CourseItemUiModel>?,
    private val onItemClick: (CourseItemUiModel) -> Unit,
    private val expanded: Boolean,
    private val title: String,
    private val showHeader: Boolean,
    private val isLoading: Boolean,
    private val hasError: Boolean
) {
    @Composable
    fun renderContent() {
        when {
            // This branch is checked first, so a non-empty list is shown even while loading or
            // after an error.
            !items.isNullOrEmpty() -> {
                // expanded is passed on as addAll and title as text, and isHomeView is fixed to
                // false.
                CourseDetailContainer(
                    courseList = items,
                    isHomeView = false,
                    addAll = expanded,
                    onItemClick = onItemClick,
                    text = title,
                    showHeader = showHeader
                )
            }

            // A null list, or an empty list while loading or with an error, matches no branch, so
            // nothing is drawn. For example, items = emptyList() with isLoading = true renders
            // nothing.
            items != null && items.isEmpty() && !isLoading && !hasError -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(ResourceIds.emptySessionsMessage),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
