package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pelvito.AssignmentSheet
import androidx.compose.runtime.MutableState

/**
 * Navigation action to show the document upload sheet.
 * Handles sheet state updates.
 */
class DocumentUploadAction(private val scope: CoroutineScope, private val sheet: MutableState<AssignmentSheet>, private val scroller: p0_2) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The sheet value is set before the 200 ms pause, so scroller.show() always runs after
            // the new sheet is in place.
            sheet.value = AssignmentSheet.DOCUMENT_UPLOAD
            delay(200L)
            scroller.show()
        }
    }
}
