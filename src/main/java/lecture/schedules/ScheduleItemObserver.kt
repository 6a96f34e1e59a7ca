package lecture.schedules

import androidx.lifecycle.Observer
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem

class ScheduleItemObserver(
    private val fragment: SchedulesFragment
) : Observer<ScheduleItem?> {

    override fun onChanged(value: ScheduleItem?) {
        // A null item is ignored rather than passed to showStudentAttendance.
        if (value != null) {
            fragment.showStudentAttendance(value)
        }
    }
}
