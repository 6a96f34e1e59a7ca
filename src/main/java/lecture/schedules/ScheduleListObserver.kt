/*
 * Observes schedule list responses for the fragment and passes them to showSessionsResult. It
 * keeps no state beyond the fragment reference.
 */
package lecture.schedules

import androidx.lifecycle.Observer
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse

class ScheduleListObserver(
    private val fragment: SchedulesFragment
) : Observer<ScheduleListResponse?> {

    override fun onChanged(value: ScheduleListResponse?) {
        // Null emissions are dropped; only non-null responses reach showSessionsResult.
        if (value != null) {
            fragment.showSessionsResult(value)
        }
    }
}
