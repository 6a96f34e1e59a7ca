/*
 * Receives the multi-permission result map of names to granted flags and passes it unchanged to
 * the fragment's onPermissionsResult.
 */
package lecture.schedules

class PermissionsResultCallback(
    private val fragment: SchedulesFragment
) : androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        handlePermissionsResult(result)
    }

    private fun handlePermissionsResult(permissions: Map<String, Boolean>) {

        fragment.onPermissionsResult(permissions)
    }
}
