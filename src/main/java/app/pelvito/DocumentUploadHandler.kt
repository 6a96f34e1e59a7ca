package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import androidx.compose.runtime.MutableState
import app.ui.orDefault
import app.ui.util.TextFormatter
import pelvito.AssignmentSheet
import pelvito.PromptUiModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class DocumentUploadHandler(
    private val scope: CoroutineScope,
    private val viewModelState: MutableState<AssignmentSheet>,
    private val roundedNo: Ref.IntRef,
    private val prompt: PromptUiModel,
    private val promptIdText: Ref.ObjectRef<String>,
    private val scroller: p0_2
) : (String) -> Unit {
    override fun invoke(path: String) {
        scope.launch {
            // Switch to the upload content first, then capture the prompt details before showing it
            viewModelState.value = AssignmentSheet.DOCUMENT_UPLOAD
            // The 200 ms pause gives the state change time to take effect before the prompt fields
            // are filled and show() is called.
            delay(200)
            // These refs are written inside the coroutine, so readers see the new values only
            // after the delay.
            roundedNo.element = prompt.questionNo.orDefault()
            promptIdText.element = TextFormatter.format(prompt.promptId)
            scroller.show()
        }
    }
}
