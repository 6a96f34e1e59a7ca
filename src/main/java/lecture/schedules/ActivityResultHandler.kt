package lecture.schedules

import androidx.activity.result.ActivityResult

/**
 * Forwards every activity result unchanged to onActivityResultReceived with the owning fragment.
 */
class ActivityResultHandler(
    private val fragment: SchedulesFragment
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult) {

        onActivityResultReceived(fragment, result)
    }
}
