/*
 * Serves as a no-argument callback that opens the system photo picker limited to images, then
 * starts hiding the given bottom sheet.
 */
package app.pelvito

import androidx.compose.material.ModalBottomSheetState as p0_2
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhotoPickerAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val scope: CoroutineScope,
    private val sheetState: p0_2
) : Function0<Unit> {
    override fun invoke() {
        // The picked Uri, or null when nothing is chosen, goes to the launcher's result callback,
        // not to invoke.
        launcher.launch(
            PickVisualMediaRequest(
                mediaType = e_2.ImageOnly
            )
        )
        // Runs in a new coroutine, so invoke returns without waiting for hide().
        scope.launch { sheetState.hide() }
    }
}
