/*
 * Creates a PermissionRequester inside composition and connects it to a RequestPermission
 * launcher. The requester is remembered for each permission string. The launcher is attached when
 * the effect starts and detached when it is disposed. When the system dialog returns, the status
 * is recomputed first, and then onResult receives the granted flag.
 */
package permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Suppress("SameParameterValue")
@Composable
internal fun rememberPermissionState(
    permission: String, onResult: (Boolean) -> Unit = {}
): PermissionRequester {
    val context = LocalContext.current
    // Keyed on permission, so passing a different string builds a new requester; the context is
    // captured when that requester is created.
    val requester = remember(permission) {
        PermissionRequester(
            permission = permission, context = context, activity = PermissionUtils.findActivity(context)
        )
    }

    PermissionUtils.PermissionEffect(requester)

    // Re-reads the status after the user answered the system dialog
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        requester.refreshStatus()
        // This runs after refreshStatus, so an onResult that reads getStatus already sees the new
        // value.
        onResult(granted)
    }

    // The launcher is only valid while this composition holds it
    DisposableEffect(requester, launcher) {
        requester.setLauncher(launcher)
        onDispose {
            // Cleared here so that a launch after disposal fails fast instead of using a launcher
            // from a composition that is gone.
            requester.setLauncher(null)
        }
    }

    return requester
}
