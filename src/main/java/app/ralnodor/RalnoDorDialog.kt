/*
 * Shows a dialog that summarises the selected or pending schedule item: its date, time range,
 * label and staff names. Based on the stored buzz event title, it reveals the buzzer, quiz or
 * attendance section. State is read from the injected AppPreferences and from
 * LivenessSessionState, and the binder fills the views. The click listeners hand control to the
 * onMarkAttendance callback passed to create, and dismissing the dialog resets the buzz flags in
 * AppPreferences. The dialog cannot be closed by tapping outside it.
 */
package app.ralnodor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.data.model.LivenessSessionState
import app.data.model.RetakeMode
import app.preferences.AppPreferences
import app.ui.base.BaseDialogFragment
import app.ui.base.DefaultViewModel
import app.ui.orDefault
import app.ui.show
import app.ui.util.DateUtils2
import app.ui.util.TextFormatter
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.AttendanceQuizResponse
import com.zalvario.module.core.databinding.DialogRalnoDorBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject

/**
 * RalnoDorDialog
 *
 * Purpose: Displays Buzz schedule information and handles attendance marking actions.
 *
 * Notes:
 * - Created through [create], which sets the attendance callback.
 * - Uses [FragmentBindingProperty] as the ViewBinding property delegate.
 * - initViews() sets up the click listeners.
 * - The binder refreshes the schedule display.
 */
class RalnoDorDialog : BaseDialogFragment<DefaultViewModel>(R.layout.dialog_buzz_update) {

    companion object {
        /**
         * Fragments restored by the system skip this factory, so onMarkAttendance keeps its
         * default, which only dismisses the dialog.
         */
        fun create(onMarkAttendance: () -> Unit): RalnoDorDialog {
            return RalnoDorDialog().apply {

                this.onMarkAttendance = onMarkAttendance
            }
        }
    }

    /**
     * Holds the buzz state this dialog reads and resets: buzzEventTitle, buzzStart, isNoFacial and
     * vallaLor.
     */
    private val attendanceViewModel: AppPreferences by inject()

    private val binding: DialogRalnoDorBinding by FragmentBindingProperty(DialogRalnoDorBinding::bind)

    private var onMarkAttendance: () -> Unit = { dismiss() }

    override val viewModel: DefaultViewModel by inject()

    // ------------------------------------------------------------
    // View initialization
    // ------------------------------------------------------------
    override fun initViews() {
        binding.actionButton.setOnClickListener {

            onMarkAttendance.invoke()
        }
        // The action button calls the callback directly, while the image first shows the progress
        // indicator, so only this path gives visible feedback.
        binding.imageView.setOnClickListener {

            binding.uiPgBuzz.show()
            onMarkAttendance.invoke()
        }
    }

    // ------------------------------------------------------------
    // Binding logic
    // ------------------------------------------------------------
    override fun getBinder(): (DefaultViewModel) -> Unit = {

            bindScheduleItem()

        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false) // Prevents closing on touch outside
        return dialog
    }

    /**
     * This runs for every dismissal, including the one from the default callback. buzzStart is
     * always cleared, but buzzEventTitle is cleared only when isNoFacial is set, so otherwise the
     * title is kept for the next showing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        Log.d(TAG, "onDismiss: ${attendanceViewModel.buzzEventTitle}")
        if(attendanceViewModel.isNoFacial)
        {

            attendanceViewModel.buzzEventTitle = null
        }
        attendanceViewModel.buzzStart = false

    }

    // ------------------------------------------------------------
    // Schedule display logic
    // ------------------------------------------------------------
    private fun bindScheduleItem() {

        // selectedItem takes priority over pendingItem; if both are null, every formatter below
        // receives null.
        val scheduleItem = LivenessSessionState.selectedItem
            ?: LivenessSessionState.pendingItem

        val startTime =
            DateUtils2.formatTimeAmPmCapitalized(scheduleItem?.scheduleStartDateAndTime)

        val endTime =
            DateUtils2.formatTimeAmPmCapitalized(scheduleItem?.scheduleEndDateAndTime)

        // The day-and-month text is followed directly by the time-range string, so any separator
        // between them must come from that resource.
        val formattedDateTime =
            "${DateUtils2.formatDayAndMonth(scheduleItem?.scheduleDate)}" +
                    getString(R.string.schedule_time_range, startTime, endTime)

        binding.label7.text = formattedDateTime
        binding.label11.text = TextFormatter.scheduleLabel(scheduleItem)

        var staffName = TextFormatter.emptyText()
        val staffList = scheduleItem?.staffs

        if (staffList.isNullOrEmpty().not()) {
            for (index in 0 until (staffList?.size ?: 0)) {
                val staff = staffList?.get(index)
                val nameModel = staff?.staffName

                // Only the first name goes through toCapitalized; the middle, last and family
                // parts are used as stored, and any missing part becomes an empty string.
                var one = if (TextUtils.isEmpty(nameModel?.firstName)) "" else TextFormatter.toCapitalized(nameModel?.firstName)
                val two = nameModel?.middleName ?: ""
                val three = nameModel?.lastName ?: ""
                val four = nameModel?.family ?: ""

                // Parts are always joined by single spaces, so missing parts leave extra spaces.
                // With only a first and last name present, the result is the first name, two
                // spaces, the last name, then a trailing space.
                val fullName = "$one $two $three $four"
                one = fullName

                // Names are separated by newlines, so three staff give "A\nB\nC", appended to the
                // starting value from emptyText().
                val next = if (index == 0) one else "\n$one"
                staffName += next
            }
        }

        // Two or more staff entries select the plural label; otherwise the singular label is used.
        val pluralOrSingular =
            if (staffList?.size.orDefault() >= 2) getString(R.string.staffs)
            else getString(R.string.staff)



        binding.label13.text = if (staffName.isEmpty()) "-" else staffName
        binding.label12.text = pluralOrSingular

        // UI visibility logic based on buzzEventTitle
        updateStatusViews(staffName)
    }

    // Gson type token for the surprise quiz payload
    class QuizResponseType : TypeToken<AttendanceQuizResponse>()

    private fun updateStatusViews(staffName: String) {
        /**
         * The title is matched against RetakeMode values. A null title, or one matching none of
         * them, reveals no section and does not touch the action button.
         */
        when (attendanceViewModel.buzzEventTitle) {
            // The buzzer case only reveals its group and does not show the action button.
            RetakeMode.BUZZER.value -> {
                binding.secondaryGroup.visibility = View.VISIBLE
            }
            RetakeMode.QUIZ.value -> {

                // vallaLor holds the quiz as JSON. When it is null, the title and count labels are
                // left unchanged, but the rest of the quiz section is still shown.
                attendanceViewModel.vallaLor?.let {
                    Log.d(TAG, "choosePopUp: $it")

                    // The TypeToken subclass supplies the target type. Malformed JSON makes Gson
                    // throw, and nothing here catches it.
                    val quizItem: AttendanceQuizResponse? =
                        Gson().fromJson(it, QuizResponseType().type)

                    binding.label6.text = TextFormatter.textOrDefault(quizItem?.quizTitle)
                    binding.label5.text = getString(R.string.quiz_question_count, quizItem?.questions?.size)
                }

                binding.tertiaryGroup.visibility = View.VISIBLE

                binding.label2.text = getString(R.string.quiz_label)
                binding.label4.text = if (staffName.isEmpty()) "-" else staffName

                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = getString(R.string.start_quiz)
            }
            // Both modes share one layout: the primary group plus a mark-attendance button.
            RetakeMode.ALL.value,
            RetakeMode.ABSENT.value -> {
                binding.primaryGroup.visibility = View.VISIBLE
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = getString(R.string.mark_attendance)
            }
        }
    }
}
