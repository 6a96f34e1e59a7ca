package app.preferences

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.types.OperationResult
import app.common.types.Permission

/**
 * Holds either an activity or a fragment, set by the constructor used; the other stays null.
 */
class PermissionRequester {


    private var activity: Activity? = null
    private var fragment: Fragment? = null
    /**
     * Default code, replaced by every checkAndRequestPermissions call.
     */
    private var requestCode = 5801

    constructor(activity: Activity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    private fun requestPermissions(permissions: Array<String>) {
        // The activity takes precedence. The fragment path runs only on API 23+, since runtime
        // permission requests do not exist below that.
        activity?.let { activity ->
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        } ?: run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                fragment?.requestPermissions(permissions, requestCode)
            }
        }
    }

    /**
     * tests if app has permissions
     * @param permissions List<Permission>
     * @return Boolean
     */
    fun hasPermissions(permissions: List<Permission>): Boolean {
        // With no context, for example a detached fragment, this reports not granted.
        val context = activity ?: fragment?.context ?: return false
        val permissionsGranted = permissions.count {
            ContextCompat.checkSelfPermission(
                context,
                it.permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        // True only when every permission is granted; an empty list gives true.
        return permissionsGranted == permissions.size
    }

    /**
     * tests if permission have been selected
     * @param requestCode Int
     * @param grantResults IntArray
     * @param permissions Array<String>
     * @param result Function2<Int, OperationResult, Unit>
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray,
        permissions: Array<String>,
        result: (requestCode: Int, operationResult: OperationResult) -> Unit
    ) {
        // Results for other request codes are ignored and result is not invoked.
        if (requestCode == this.requestCode) {
            var permissionsGranted = 0
            for (index in grantResults.indices) {
                val permission = permissions[index]
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted++
                }
            }
            // Success only if every entry is granted. An empty grantResults, as when the request
            // is interrupted, counts as Failure.
            result(
                requestCode,
                if (grantResults.isNotEmpty() && permissionsGranted == grantResults.size) OperationResult.Success else OperationResult.Failure
            )
        }
    }

    /**
     * checks if permissions weres selected and if not calls requestPermissions
     * @param permissions List<Permission>
     * @param requestCode Int
     * @return Boolean
     */
    fun checkAndRequestPermissions(permissions: List<Permission>, requestCode: Int): Boolean {
        // The code is stored before requesting so the matching result is accepted. Returns true
        // only if already granted. Otherwise the whole list is requested, and the outcome arrives
        // later through onRequestPermissionsResult.
        this.requestCode = requestCode
        val finalPermissions = mutableListOf<String>()
        val hasPermission = hasPermissions(permissions)
        if (!hasPermission) {
            permissions.forEach {
                finalPermissions.add(it.permission)
            }

            requestPermissions(finalPermissions.toTypedArray())
        }
        return hasPermission
    }

}
