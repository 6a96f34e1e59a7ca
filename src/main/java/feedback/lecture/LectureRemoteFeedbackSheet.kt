/*
 * A bottom sheet that shows one schedule's session, date, staff and the current student's
 * attendance, then collects a star rating and passes it to the view model. The caller supplies the
 * schedule, session label and feedback mode through the setters, and initViews reads those fields.
 * initViews hands the schedule's identifiers to the view model. getBinder routes programSettings
 * emissions to applyProgramSettings and submitResult emissions to handleFeedbackResponse. The
 * rating listener and both buttons share currentRating, and the self-evaluation flag set from
 * program settings decides how the title and button labels are rebound.
 */
package feedback.lecture

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.preferences.AppPreferences
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.showToast
import app.ui.toRoundedIntString
import app.ui.util.emptyText
import app.ui.util.formatLongDateWithYear
import app.ui.util.formatTimeAmPmCapitalized
import app.ui.util.hideViews
import app.ui.util.showRemoteScheduleSheet
import app.ui.util.showViews
import app.ui.util.toCapitalized
import app.data.model.AttendanceStatus
import app.data.model.SessionType
import app.data.model.TaskStatus
import app.data.model.LocationMode
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutLectureRemoteFeedbackBottomSheetDialogBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

class LectureRemoteFeedbackSheet : BaseBottomSheet<LectureFeedBackDialogViewModel>(R.layout.layout_lecture_remote_feedback_bottom_sheet_dialog) {

    private var scheduleItem: ScheduleItem? = null
    private var sessionLabel: String? = null
    private var parentFragment: FragmentManager? = null
    /**
     * Set in applyProgramSettings. While true, bindTitleAndLabels leaves the title, the labels and
     * the submit text unchanged and only refreshes the language groups.
     */
    private var isSelfEvaluationSaved = false
    private var scheduleType: String? = null
    /**
     * This is the value sent by both Done and Submit. It starts at 0, is seeded from the student's
     * saved rating in mode 1, and otherwise changes only on user touches.
     */
    private var currentRating: Float = 0f
    /**
     * Only the value 1 is checked anywhere here, so null or any other value behaves like the
     * default 0.
     */
    private var feedbackMode: Int? = 0

    private val binding by FragmentBindingProperty(LayoutLectureRemoteFeedbackBottomSheetDialogBinding::bind)

    override val viewModel: LectureFeedBackDialogViewModel by viewModel()

    fun setParentFragment(parentFragment: FragmentManager?){
        this.parentFragment = parentFragment
    }

    fun setFeedbackMode(feedbackMode: Int?) {
        this.feedbackMode = feedbackMode
    }

    fun setScheduleItem(scheduleItem: ScheduleItem?) {
        this.scheduleItem = scheduleItem
    }

    fun setSessionLabel(sessionLabel: String?) {
        this.sessionLabel = sessionLabel
    }

    override fun initViews() {

        bindScheduleDetails()

        // This is set before requestFeedbackData, so bindTitleAndLabels sees the schedule's type
        // whether it is reached from the settings observer or from the rating listener.
        scheduleType = scheduleItem?.type

        requestFeedbackData()

        // For onsite schedules, the in-time duration line that bindScheduleDetails already filled
        // is hidden.
        if (LocationMode.ONSITE.value == scheduleItem?.mode) {
            hideViews(binding.uiTvInTimeDuration)
        }

        // Done sends the rating and closes straight away without waiting for a result. Submit
        // instead shows the progress overlay and leaves closing to handleFeedbackResponse.
        binding.uiBtnDone.setOnClickListener {
            viewModel.setRating(scheduleItem?.scheduleId, currentRating)
            dismiss()
        }

        binding.uiTvSkip.setOnClickListener {
            dismiss()
        }

        // Submit starts dimmed and disabled. It is enabled only by a user rating of at least 1,
        // even in mode 1 where a saved rating is preloaded.
        disableSubmit()

        binding.uiBtnSubmit.setOnClickListener {
            binding.uiFlProgress.show()
            viewModel.setRating(scheduleItem?.scheduleId, currentRating)
        }

        if (feedbackMode == 1) {
            val preferences = AppPreferences(requireContext())
            // The current student is matched by the stored student id. If the student or the
            // student's feedback is missing, the bar starts at 0.
            binding.uiRatingBar.rating = scheduleItem?.students?.find { scheduleStudentItem ->
                preferences.studentId == scheduleStudentItem?.id
            }?.feedBack?.rating ?: 0f
            currentRating = binding.uiRatingBar.rating
        }

        binding.uiRatingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // A user rating below 1, such as 0 or 0.5 stars, shows a toast, reveals Skip and
                // disables Submit. A rating of 1 or more enables Submit and hides Skip.
                if(rating < 1){
                    activity?.showToast(R.string.rating_minimum_message)
                    binding.uiTvSkip.visibility = View.VISIBLE
                    binding.uiBtnSubmit.isEnabled = false
                    disableSubmit()
                } else {
                    enableSubmit()
                    binding.uiBtnSubmit.isEnabled = true
                    binding.uiTvSkip.visibility = View.GONE
                }
                // User changes are copied into currentRating. In feedback mode 1 the title and
                // labels are not rebound.
                currentRating = rating
                if(feedbackMode != 1) {
                    bindTitleAndLabels()
                }
            }
        }
        updateLanguageGroups()
    }

    /**
     * Runs when program settings arrive. It hides the progress overlay, derives
     * isSelfEvaluationSaved, rebinds the title and labels, and in mode 1 opens the remote schedule
     * sheet.
     */
    private fun applyProgramSettings(list: ProgramSettingResponse?) {
        binding.uiFlProgress.setGone()
        // Course matching this schedule; the result is not used further.
        val course = list?.programSettingData?.courses?.find { course ->
            course.courseId == scheduleItem?.courseId
                    && course.year == scheduleItem?.yearNo
                    && course.level == scheduleItem?.levelNo
                    && course.term == scheduleItem?.term
        }

        // The flag is true only when the self-evaluation survey is checked and one of two holds:
        // the program uses the "common" rating scale with a program-level scale point status of
        // "saved", or the survey's own scalePointStatus is "saved". For example, checked plus
        // scale "custom" plus survey status "saved" gives true.
        isSelfEvaluationSaved =
            (list?.programSettingData?.selfEvaluationSurvey?.isChecked == true
                    && list.programSettingData?.rattingScaleForSurvey == "common"
                    && list.programSettingData?.scalePointStatus == "saved"
                    ) ||
                    (list?.programSettingData?.selfEvaluationSurvey?.isChecked == true && list.programSettingData?.selfEvaluationSurvey?.scalePointStatus == "saved")

        bindTitleAndLabels()
        val mode = feedbackMode
        // This uses the response stored in the view model, not the list argument, and is skipped
        // when that response is null.
        if(mode == 1 && viewModel.programSettingResponse != null){
            val fragmentManager = childFragmentManager
            context?.let {
                it.showRemoteScheduleSheet(this, scheduleItem, viewModel.programSettingResponse, fragmentManager)
            }
        }
    }

    /**
     * Handles the submit result. On success, if the button currently reads the localized "next"
     * string, the remote schedule sheet is opened; otherwise the sheet closes. On failure, the
     * message is shown and the sheet stays open with the progress overlay hidden.
     */
    private fun handleFeedbackResponse(response: ApiResponse?) {
        binding.uiFlProgress.setGone()
        if (response?.status == true) {
            // bindTitleAndLabels sets the button to the submit text in every branch except the
            // self-evaluation one.
            if(binding.uiBtnSubmit.text == resources.getString(R.string.next)){
                val fragmentManager = childFragmentManager
                context?.let {
                    it.showRemoteScheduleSheet(this, scheduleItem, viewModel.programSettingResponse, fragmentManager)
                }
            }else {
                dismiss()
            }
        } else {
            showInfoSnackbar(response?.message)
        }
    }

    /**
     * Support sessions and events get their own title. Every other case keeps the existing title
     * and only hides the two labels and the dotted divider.
     */
    private fun bindTitleAndLabels() {
        if (scheduleType == "support_session") {
            binding.uiTvTitle.text = resources.getString(R.string.support_session_feedback_title)
            hideViews(binding.uiTextOne, binding.dottedview, binding.uiTextTwo)
        }else if (scheduleType == "event") {
            binding.uiTvTitle.text = resources.getString(R.string.event_feedback_title)
            hideViews(binding.uiTextOne, binding.dottedview, binding.uiTextTwo)
        }else if(isSelfEvaluationSaved) {
            updateLanguageGroups()
            return
        }else {
            hideViews(binding.uiTextOne, binding.dottedview, binding.uiTextTwo)
        }
        binding.uiBtnSubmit.text = resources.getString(R.string.submit)
    }

    /**
     * Shows the progress overlay, which applyProgramSettings or handleFeedbackResponse later
     * hides, and passes the schedule's calendar, program, course, session, year, level and term to
     * the view model.
     */
    private fun requestFeedbackData() {
        binding.uiFlProgress.show()
        scheduleItem?.let {
            viewModel.setLectureContext(
                instCalendarId = it.instCalendarId,
                programId = it.programId,
                courseId = it.courseId,
                sessionId = it.session?.sessionId,
                yearNo = it.yearNo,
                levelNo = it.levelNo,
                term = it.term
            )
        }
    }

    private fun updateLanguageGroups() {
        // The Arabic group is shown only for language code "ar". Every other code shows the
        // English group.
        if (AppPreferences(requireContext()).language.code == "ar") {
            binding.uiGroupForArabic.show()
            binding.uiGroupForEnglish.setGone()
        } else {
            binding.uiGroupForArabic.setGone()
            binding.uiGroupForEnglish.show()
        }
    }

    private fun showAbsentLabel() {
        showViews(binding.uiTvScheduleAbsent)
        hideViews(binding.uiTvSchedulePresent)
    }

    /**
     * A label is chosen only when the schedule's status equals COMPLETED. The student's PRESENT
     * status shows the present label, ABSENT or PENDING shows the absent label, and any other
     * status or a missing student leaves both labels as they were.
     */
    private fun updateAttendanceStatus(scheduleItem: ScheduleItem?) {
        val isPresent = TaskStatus.COMPLETED.value == scheduleItem?.status
        val studentAttendance = scheduleItem?.students?.find { it?.id == AppPreferences(requireContext()).studentId }?.status
        if (isPresent) {
            if (studentAttendance == AttendanceStatus.PRESENT.value) {
                showPresentLabel()
                binding.uiTvSchedulePresent.text = context?.getString(R.string.present)
            } else if (studentAttendance == AttendanceStatus.ABSENT.value || studentAttendance == AttendanceStatus.PENDING.value) {
                binding.uiTvScheduleAbsent.text = context?.getString(R.string.absent)
                showAbsentLabel()
            }
        }
    }

    private fun showPresentLabel() {
        showViews(binding.uiTvSchedulePresent)
        hideViews(binding.uiTvScheduleAbsent)
    }

    private fun bindScheduleDetails() {
        var percentage: String? = null
        scheduleItem?.let {
            // The percentage is taken from the current student's entry. When it is null or empty,
            // the percentage line is hidden instead of being filled.
            percentage = it.students?.find { students -> students?.id == AppPreferences(requireContext()).studentId }?.percentage
            binding.uiTvInTimeDuration.text = getString(R.string.in_time_duration, sessionLabel)
            if (percentage.isNullOrEmpty().not()) {
                binding.uiTvAttendancePercentage.text = getString(R.string.attendance_percentage, percentage.toRoundedIntString())
            } else hideViews(binding.uiTvAttendancePercentage)

            val attendanceCount = it.students?.size
            val attendedCount = it.countPresentStudents()

            // Both counts are formatted from the full student list. For example, 3 students with 2
            // marked PRESENT give "2" and "3".
            binding.uiTvAttendanceCount.text = context?.getString(R.string.attendance_count, "${attendedCount}", "${attendanceCount}")
        }
        updateAttendanceStatus(scheduleItem)

        var sessionInfo: String
        // Merged schedules list delivery codes. For example, own session "L"+"3" and merged
        // sessions "L4" and "" build "L3, L4, ", which is then trimmed to "L3, L4".
        if (scheduleItem?.mergeStatus == true) {
            // Delivery codes of this session and the merged ones, separated by ", "
            sessionInfo = scheduleItem?.session?.let {
                val delivery = "${it.deliverySymbol ?: ""}${it.deliveryNo ?: ""}"
                if (delivery.isNotEmpty()) "$delivery, " else ""
            } ?: ""
            scheduleItem?.mergeWith?.forEach {
                val delivery = "${it?.session?.deliverySymbol.orEmpty()}${it?.session?.deliveryNo.orEmpty()}"
                if (delivery.isNotEmpty()) {
                    sessionInfo += "$delivery, "
                }
            }
            if (sessionInfo.isNotEmpty()) {
                // Each non-empty piece ends with ", ", so dropping the last two characters removes
                // only the final separator.
                sessionInfo = sessionInfo.substring(0, sessionInfo.length - 2)
            }
        } else {
            val type = scheduleItem?.type
            // Support sessions and events show their title, or "-" if it is missing. Other
            // schedules show the delivery code, then a space, then the topic. For example, "L",
            // "3" and "Intro" give "L3 Intro", no code gives "Intro", and no topic gives "L3 -".
            sessionInfo = if (type == SessionType.SUPPORT.value || type == SessionType.EVENT.value) {
                scheduleItem?.title ?: "-"
            } else {
                val symbol = scheduleItem?.session?.deliverySymbol.orEmpty()
                val number = scheduleItem?.session?.deliveryNo ?: ""
                "$symbol$number".let { if (it.isEmpty()) "" else "$it " }.plus(scheduleItem?.session?.sessionTopic ?: "-")
            }
        }

        val courseName = scheduleItem?.courseName ?: ""
        if (!TextUtils.isEmpty(courseName)) {
            TextUtils.isEmpty(sessionInfo)
        }

        val startTime = formatTimeAmPmCapitalized(scheduleItem?.scheduleStartDateAndTime)
        val endTime = formatTimeAmPmCapitalized(scheduleItem?.scheduleEndDateAndTime)
        val formattedDate = scheduleItem?.scheduleDate
        val dateTimeInfo = formatLongDateWithYear(formattedDate) + context?.getString(R.string.time_range, startTime, endTime)

        binding.uiTvSessionName.text = sessionInfo
        binding.uiTvScheduleDateTime.text = dateTimeInfo

        // The singular label is used only for exactly one staff member. A null or empty list uses
        // the plural.
        binding.uiTvStaffLabel.text = getString(
            if ((scheduleItem?.staffs?.size ?: 0) == 1) R.string.staff else R.string.staffs
        )

        val staffList = scheduleItem?.staffs.orEmpty()
        var capitalizedStaffList = emptyText()

        if (staffList.isNotEmpty()) {
            // A space follows the first and middle names only when they are non-empty. For
            // example, "ana", no middle name and "ruiz" give "ana ruiz" before capitalizing. Each
            // name after the first goes on a new line.
            staffList.forEachIndexed { index, staff ->
                val staffName = StringBuilder().apply {
                    val firstName = staff?.staffName?.firstName.orEmpty()
                    append(if (firstName.isEmpty()) "" else "$firstName ")

                    val middleName = staff?.staffName?.middleName.orEmpty()
                    append(if (middleName.isEmpty()) "" else "$middleName ")

                    val lastName = staff?.staffName?.lastName.orEmpty()
                    append(lastName)
                }.toString()

                capitalizedStaffList += when (index) {
                    0 -> staffName.toCapitalized()
                    else -> "\n" + staffName.toCapitalized()
                }
            }
        }

        binding.uiTvStaffNames.text = capitalizedStaffList
    }

    /**
     * Null emissions are ignored by both observers, so only non-null settings and results reach
     * the handlers.
     */
    override fun getBinder(): (LectureFeedBackDialogViewModel.() -> Unit) = {
        programSettings.observe(this@LectureRemoteFeedbackSheet) { response ->
            response?.let { applyProgramSettings(it) }
        }

        submitResult.observe(this@LectureRemoteFeedbackSheet) { response ->
            response?.let { handleFeedbackResponse(it) }
        }
    }

    /**
     * Only the alpha and the enabled state are changed here. The background color set by
     * enableSubmit stays as it is.
     */
    private fun disableSubmit() {
        binding.uiBtnSubmit.alpha = 0.6f
        binding.uiBtnSubmit.isEnabled = false
    }

    private fun enableSubmit() {
        binding.uiBtnSubmit.alpha = 1f
        binding.uiBtnSubmit.isEnabled = true
        binding.uiBtnSubmit.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.button_enabled))
    }

    /**
     * Counts the students whose status is PRESENT. A null student list, or null entries in it, add
     * nothing, so a null list gives 0.
     */
    private fun ScheduleItem.countPresentStudents(): Int {
        var count = 0
        this.students?.forEach { student ->
            if (student?.status == AttendanceStatus.PRESENT.value) {
                count++
            }
        }
        return count
    }

}
