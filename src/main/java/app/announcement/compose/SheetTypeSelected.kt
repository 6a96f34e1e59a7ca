/*
 * Handles a filter mode chosen for the announcement bottom sheet. Unless isDismissed was true when
 * this object was built, it launches a coroutine that stores the mode in the filter state, waits
 * 400 ms and then shows the sheet.
 */
package app.announcement.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import announcement.AnnouncementFilterMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class SheetTypeSelected(
    private val isDismissed: Boolean,
    private val scope: CoroutineScope,
    private val filterState: MutableState<AnnouncementFilterMode>,
    private val bottomSheetState: ModalBottomSheetState
) : (AnnouncementFilterMode) -> Unit {
    override fun invoke(sheetType: AnnouncementFilterMode) {
        if(isDismissed.not()) {
            scope.launch {
                // The mode is stored before the wait, so the sheet opens with content for the new
                // mode.
                filterState.value = sheetType
                delay(400L)
                bottomSheetState.show()
            }
        }
    }
}
