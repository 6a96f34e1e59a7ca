package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only launches sheetState.hide() in scope; invoke returns without waiting for it.
 */
class StartAction(
    private val scope: CoroutineScope,
    private val sheetState: p0_2
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { sheetState.hide() }
    }
}
