package com.zalvario.elmeno.student.ui.dashboard

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.data.model.TaskStatus
import app.ui.gone
import app.ui.isStudentPresent
import app.ui.show
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutInProgressScheduleBinding
import java.util.Locale

/**
 * Shows [fragment] in the container [containerId], replacing what it holds.
 */
internal fun AppCompatActivity.replaceFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * Applies [locale] to this activity's resources and recreates it so every text is reloaded.
 */
@Suppress("DEPRECATION")
internal fun Activity.setLocale(locale: Locale) {
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    configuration.setLayoutDirection(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
    recreate()
}

/**
 * The in-progress banner is shown while [item] is ongoing and this student is marked present.
 */
internal fun Activity.validateProgressBar(
    item: ScheduleItem?,
    binding: LayoutInProgressScheduleBinding,
    banner: View,
) {
    val isOngoing = TaskStatus.ONGOING.value == item?.status
    if (isOngoing && isStudentPresent(item)) banner.show() else banner.gone()
    binding.root.visibility = banner.visibility
}

/**
 * Continues an attendance request for the selected session: with no face check the attendance is
 * sent directly, otherwise the face verification screen opens.
 */
internal fun DashboardActivity.startLivenessVerification(
    uuid: String?,
    eventType: String?,
    isLiveNess: Boolean,
    isNoFacial: Boolean?,
) {
    val schedule = app.data.model.LivenessSessionState.selectedItem
    viewModel.setServiceUuid(uuid)
    if (isNoFacial == true) {
        viewModel.setAttendanceForBuzz(schedule, eventType)
    } else {
        viewModel.openImageVerification(schedule, eventType, isLiveNess)
    }
}
