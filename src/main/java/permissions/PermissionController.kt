/*
 * Gives composables a permission handle: the remember function builds one through
 * rememberPermissionState and returns it as this narrower interface.
 */
package permissions

import androidx.compose.runtime.Composable

@Composable
internal fun rememberPermissionController(
    permission: String, onResult: (Boolean) -> Unit = {}
): PermissionController = rememberPermissionState(permission, onResult)

/**
 * Only these two calls are exposed: start the request and read the current status.
 */
public interface PermissionController {
    public fun launch()

    public fun getStatus(): PermissionStatus
}
