/*
 * Refreshes the adapter with the view model's schedules and whether a current schedule exists,
 * then reports the geofence flag to the hosting activity's view model.
 */
package lecture.schedules

import com.zalvario.module.lecture.ui.lecturedetail.SessionDetailActivity

// Suspend continuation piece
@Suppress("RedundantSuspendModifier")
suspend fun SchedulesFragment.`GeofenceApplyContinuation$apply`(isInsideGeofence: Boolean) {
    sessionAdapter?.updateSchedules(
        viewModel.schedules,
        viewModel.currentSchedule != null
    )
    (this.context as SessionDetailActivity).viewModel.updateGeofence(isInsideGeofence, null)
}
