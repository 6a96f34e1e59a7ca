/*
 * Tracks one runtime permission. The status is held in Compose state, computed from
 * PermissionUtils at construction and recomputed on refreshStatus. launch works only after
 * setLauncher has installed a launcher.
 */
package permissions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf

internal class PermissionRequester(
    val permission: String,
    private val context: Context,
    private val activity: Activity,
) : PermissionController {

    private var launcher: ActivityResultLauncher<String>? = null

    /**
     * Because it is mutableStateOf, composables that read getStatus recompose when setStatus
     * changes the value.
     */
    private val status = mutableStateOf(computeStatus())

    private fun computeStatus(): PermissionStatus {
        val granted = PermissionUtils.isGranted(context, permission)
        return if (granted) {
            PermissionStatus.Granted
        } else {
            // Denied also records whether a rationale should be shown, as reported for the
            // activity.
            PermissionStatus.Denied(
                shouldShowRationale = PermissionUtils.shouldShowRationale(activity, permission)
            )
        }
    }

    fun refreshStatus() {
        setStatus(computeStatus())
    }

    override fun launch() {
        // This throws IllegalStateException when no launcher is set, such as before setLauncher is
        // called or after it was cleared with null.
        val l = launcher ?: error("ActivityResultLauncher cannot be null")
        l.launch(permission)
    }

    override fun getStatus(): PermissionStatus {
        return status.value
    }

    fun setLauncher(launcher: ActivityResultLauncher<String>?) {
        this.launcher = launcher
    }

    fun setStatus(status: PermissionStatus) {
        this.status.value = status
    }
}
