package lecture.schedules

/**
 * Passes the single-permission grant flag to this fragment's onCameraPermissionResult.
 */
class PermissionResultCallback(
    private val fragment: SchedulesFragment
) : androidx.activity.result.ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        handlePermissionResult(result)
    }

    private fun handlePermissionResult(granted: Boolean) {

        fragment.onCameraPermissionResult(granted)
    }
}
