package app.pelvito

import a0.p0_2
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import f.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhotoPickerAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val scope: CoroutineScope,
    private val sheetState: p0_2
) : Function0<Unit> {
    override fun invoke() {
        // The chosen item arrives as a Uri? through the launcher callback, null if nothing is
        // picked.
        launcher.launch(
            PickVisualMediaRequest(
                mediaType = e_2.c_2.a
            )
        )
        // Runs in a new coroutine, so invoke returns without waiting for M().
        scope.launch { sheetState.M() }
    }
}
