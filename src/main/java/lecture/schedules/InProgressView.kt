package lecture.schedules

import android.view.View
import app.data.model.ProgressStatus
import app.ui.base.BaseActivity
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding

/**
 * Shows the in-progress banner for an ongoing schedule. On a progress update (isProgress) for a
 * schedule that is no longer ongoing the banner is hidden and onRefresh reloads the schedules.
 */
fun BaseActivity<*>.showInProgressView(
    item: ScheduleItem?,
    binding: LayoutInProgressScheduleBinding,
    view: View,
    onRefresh: () -> Unit,
    isProgress: Boolean
) {
    showInProgressSchedule(item, binding, view)
    if (isProgress && item?.status != ProgressStatus.ONGOING.value) {
        onRefresh()
    }
}
