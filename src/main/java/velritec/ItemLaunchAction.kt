package velritec

import a0.p0_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs the item action, then launches the loading and sheet update
fun ItemLaunchAction(
    onAction: (DiscussionEditModel) -> Unit,
    item: DiscussionEditModel,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    sheetState: p0_2,
): () -> Unit {
    return fun() {
        // onAction runs synchronously before the launch, so it runs first every time.
        onAction(item)
        scope.launch {
            LoadingLaunchContinuation(loading ,sheetState)
        }
    }
}
