package lecture.schedules

/**
 * Passes the single-permission grant flag to onPermissionResult for this fragment.
 */
class PermissionResultCallback(
    private val fragment: SchedulesFragment
) : androidx.activity.result.ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        handlePermissionResult(result)
    }

    private fun handlePermissionResult(granted: Boolean) {

        onPermissionResult(fragment, granted)
    }
}
