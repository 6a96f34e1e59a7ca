package lecture.schedules

import androidx.lifecycle.Observer
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleListResponse

class ScheduleListUpdateObserver(
    private val fragment: SchedulesFragment
) : Observer<ScheduleListResponse?> {

    override fun onChanged(value: ScheduleListResponse?) {
        // Null values are ignored; each non-null response goes to updateInProgressSchedule.
        if (value != null) {
            fragment.updateInProgressSchedule(value)
        }
    }
}
