/*
 * Passes each DashboardEvent emission, together with the fragment, to the shared
 * onNetworkStatusChanged function.
 */
package lecture.schedules

import androidx.lifecycle.Observer
import app.text2.DashboardEvent

class PermissionStateObserver(
    private val fragment: SchedulesFragment
) : Observer<DashboardEvent> {

    override fun onChanged(value: DashboardEvent) {
        if (value != null) {
            onNetworkStatusChanged(fragment, value)
        }
    }
}
