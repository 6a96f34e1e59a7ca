/*
 * Routes a tap on a schedule item to either openSytaVia or image verification.
 */
package lecture.schedules

import app.data.model.ConnectivityState
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem

class ScheduleItemClickAction(
    private val item: ScheduleItem,
    private val fragment: SchedulesFragment
) : Function0<Unit> {

    override fun invoke() {
        // Only an item with isLive exactly true, while the connectivity value is not offline, uses
        // openSytaVia. A null or false isLive, or being offline, falls through to image
        // verification.
        if (item.isLive == true && fragment.viewModel.connectivityState.value != ConnectivityState.OFFLINE.value) {
            fragment.viewModel.openSytaVia(scheduleItem = item)
        } else {
            fragment.viewModel.openImageVerification(scheduleItem = item)
        }
    }
}
