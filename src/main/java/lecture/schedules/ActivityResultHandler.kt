package lecture.schedules

import androidx.activity.result.ActivityResult

/**
 * Forwards every activity result unchanged to the owning fragment's onBluetoothEnableResult.
 */
class ActivityResultHandler(
    private val fragment: SchedulesFragment
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult) {

        fragment.onBluetoothEnableResult(result)
    }
}
