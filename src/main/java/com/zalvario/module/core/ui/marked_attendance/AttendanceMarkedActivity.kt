/*
 * Shows a confirmation screen after attendance has been marked, with the session's details and the
 * student's attendance percentage. The view model gets the launching intent in onCreate, and its
 * initializer observes sessionItemData. Each emitted item is rendered by bindSessionDetails, which
 * also reads the view model's scheduleItem and markAttendanceData. Every exit path funnels into
 * markAttendanceAndFinish: action bar, footer, toolbar home and system back. That method signals
 * the disconnect for onsite sessions, broadcasts a StudentAttendanceMarkedEvent and closes the
 * activity.
 */
package com.zalvario.module.core.ui.marked_attendance

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import app.data.model.LocationMode
import app.data.model.SessionType
import app.events.BuzzListenerHolder
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import attendance.SessionAttendanceViewModel
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.courses.schedulelist.SubjectModel
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.databinding.ActivityAttendanceMarkedBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class AttendanceMarkedActivity : BaseActivity<SessionAttendanceViewModel>(R.layout.activity_attendance_marked) {
    private val binding by ActivityBindingProperty(this, ActivityAttendanceMarkedBinding::inflate)
    override val viewModel: SessionAttendanceViewModel by viewModel()
    /**
     * The returned lambda runs with the view model as receiver, so sessionItemData is its
     * LiveData; null emissions are ignored rather than clearing the screen.
     */
    override fun getViewModelInitializer(): SessionAttendanceViewModel.() -> Unit {
        return {
            sessionItemData.observe(this@AttendanceMarkedActivity) { data ->
                data?.let { bindSessionDetails(it) }
            }
        }
    }

    /**
     * Slow-network notices from the base class are deliberately ignored on this screen.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }

    override fun setUpViews() {
        binding.actionBar.setOnClickListener { markAttendanceAndFinish() }
        binding.footer.setOnClickListener { markAttendanceAndFinish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            markAttendanceAndFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Back navigation behaves like the close actions.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            markAttendanceAndFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        // Tying the callback to this activity's lifecycle removes it automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun markAttendanceAndFinish() {
        // Only onsite sessions notify BuzzListenerHolder; any other mode just posts the event and
        // finishes.
        if (viewModel.scheduleItem?.mode == LocationMode.ONSITE.value) {
            BuzzListenerHolder.notifyDisconnected()
        }
        EventBus.getDefault().post(StudentAttendanceMarkedEvent(true))
        finish()
    }

    private fun bindSessionDetails(data: SessionItem?) {
        val scheduleItem = viewModel.scheduleItem
        var courseName: String
        // Regular sessions build "symbol+number - topic", so symbol S, number 3 and topic Intro
        // give "S3 - Intro". This type check is case-sensitive, while the support and event checks
        // ignore case.
        if (SessionType.REGULAR.value == scheduleItem?.type) {
            courseName =
                StringBuilder().append(scheduleItem?.session?.deliverySymbol ?: "").append(scheduleItem?.session?.deliveryNo ?: "")
                    .append(" - ").append(data?.sessionTopic ?: "").toString()
        } else {
            courseName = scheduleItem?.title ?: ""
            if (SessionType.SUPPORT.value.equals(scheduleItem?.type, ignoreCase = true)) {
                if (TextUtils.isEmpty(courseName)) {
                    courseName = getString(R.string.support_session)
                }
            } else if (SessionType.EVENT.value.equals(scheduleItem?.type, ignoreCase = true)) {
                if (TextUtils.isEmpty(courseName)) {
                    courseName = getString(R.string.event)
                }
            } else {
                // A session of any other type shows an empty name, even when it has a title.
                courseName = ""
            }
        }
        // The same variable holds the start and then the end timestamp; both are formatted into
        // the time_range string.
        var endTime = scheduleItem?.scheduleStartDateAndTime
        val startTime = DateUtils2.formatTimeAmPmCapitalized(endTime)
        endTime = scheduleItem?.scheduleEndDateAndTime
        val endTimeText = DateUtils2.formatTimeAmPmCapitalized(endTime)
        val timeStr = getString(R.string.time_range, startTime, endTimeText)
        var subjects = ""
        // Subject names are joined with a bare comma, and a null name becomes empty, so Math and
        // Physics give "Math,Physics".
        scheduleItem?.let { item ->
            item.subjects?.let { subjectList ->
                for (i in 0 until subjectList.size) {
                    val model: SubjectModel? = subjectList[i]
                    subjects = StringBuilder().append(subjects).append(model?.subjectName ?: "").toString()
                    if (i != subjectList.size - 1) {
                        subjects =
                            StringBuilder().append(subjects).append(",").toString()
                    }
                }
            }
        }
        binding.subjectName.text = getString(
            R.string.attendance_session_details,
            courseName,
            scheduleItem?.programName ?: "-",
            data?.year?.let { TextFormatter.yearOrdinal(it) },
            subjects,
            timeStr
        )
        // Missing attendance data counts as zero days present and zero sessions.
        val presentDays: Int = viewModel.markAttendanceData?.presentCount ?: 0
        val totalDays: Int = viewModel.markAttendanceData?.completedSessions ?: 0
        // The present count never exceeds the completed sessions.
        val presentDays1: Int = if (presentDays > totalDays) {
            totalDays;
        } else {
            presentDays
        }
        var percentage = (presentDays1.toFloat() / totalDays.toFloat()) * 100
        // Forcing zero here also covers zero completed sessions, where 0/0 would otherwise produce
        // NaN.
        if (presentDays1 == 0 || totalDays == 0) {
            percentage = 0.0f
        }
        // Output has at most two fraction digits and no trailing separator: 2 of 3 gives "66.67",
        // and 3 of 4 gives "75".
        val decimalFormat = DecimalFormat()
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.maximumFractionDigits = 2
        var percentageString = if (percentage > 100.00f) {
            percentage = 100.0f
            decimalFormat.format(percentage)
        } else {
            decimalFormat.format(percentage)
        }
        if (percentage == 0f) {
            percentageString = "0%"
        } else if (percentage != 0f && percentage < 10f) {
            percentageString = StringBuilder().append('0').append(percentageString).append('%').toString()
        } else if (percentage > 100.00f) {
            percentageString = "100%"
        } else {
            percentageString = StringBuilder().append(percentageString).append('%').toString()
        }
        binding.tvPercentage.text = percentageString
        binding.tvDaysPresent.text = getString(R.string.present_out_of_total, presentDays1.toString(), totalDays.toString())
        // The bar's maximum is the completed-session count; when it is zero, both max and progress
        // are 0.
        binding.linearProgress.max = totalDays
        binding.linearProgress.progress = presentDays1
    }
}
