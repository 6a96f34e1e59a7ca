package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every action in this file set ends by launching sheetState.hide() in scope, so invoke itself never
 * waits for it.
 */
class OpenDocumentAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val scope: CoroutineScope,
    private val sheetState: p0_2
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        launcher.launch(intent)
        // Launched after the picker request, without waiting for the picker result.
        scope.launch { sheetState.hide() }
    }
}
