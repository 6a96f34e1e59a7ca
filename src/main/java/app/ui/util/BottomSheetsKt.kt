/*
 * Builds and shows modal bottom sheets for OTP confirmation, permission prompts, quiz results and
 * document options, and opens feedback fragments on a given FragmentManager. The layout-based
 * sheets follow one order: inflate the layout, wrap it in a BottomSheetDialog with the shared
 * theme, show it, then look up views and attach listeners. Where a button has a caller callback,
 * the callback runs before the sheet is dismissed. The fragment-based helpers only fill fields on
 * a new fragment and show it under the tag "TAG". No state is kept between calls, since each call
 * creates a new dialog or fragment.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.data.model.ActivityKind
import app.data.model.MediaType
import app.ids2.ExtraResourceIds
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.ui.capitalize
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.core.models.document.DocumentItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import feedback.lecture.LectureFeedbackSelfEvaluationFragment
import feedback.lecture.LectureRemoteFeedbackSheet
import rating.SelfEvaluationFragment
import java.security.SecureRandom

/**
 * Asks the user to retype a four-digit code shown on the sheet. onClickAction runs only on an
 * exact match, and Cancel closes the sheet without calling it.
 */
@SuppressLint("SetTextI18n")
fun Context.showOtpBottomSheet(onClickAction: () -> Unit) {
    val view = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetOtpVerification, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(view)
    bottomSheetDialog.show()
    val tvErrorMessage = view.findViewById<TextView>(IdRes.uiTvErrorMessage)
    val btnSubmit = view.findViewById<Button>(IdRes.uiBtnSubmit)
    val btnCancel = view.findViewById<Button>(IdRes.uiBtnCancel)
    val tvRandomCode = view.findViewById<TextView>(IdRes.uiTvRandomCode)
    val editDigit1 = view.findViewById<EditText>(IdRes.digit1)
    val editDigit2 = view.findViewById<EditText>(IdRes.digit2)
    val editDigit3 = view.findViewById<EditText>(IdRes.digit3)
    val editDigit4 = view.findViewById<EditText>(IdRes.digit4)
    // nextInt(9000) yields 0..8999, so the code falls in 1000..9999 and always has four digits.
    // For example, 0 gives 1000 and 8999 gives 9999.
    val rndCode = SecureRandom().nextInt(9000) + 1000
    tvRandomCode.text = rndCode.toString()
    // Chains focus from each field to the next. The last field gets null, so focus stays on it
    // after its digit is typed.
    editDigit1.linkEditTexts(editDigit2)
    editDigit2.linkEditTexts(editDigit3)
    editDigit3.linkEditTexts(editDigit4)
    editDigit4.linkEditTexts(null)

    btnSubmit.setOnClickListener {
        // The four fields are joined in order, so an empty field shortens the string and fails the
        // length check.
        val submittedCode = "${editDigit1.text}${editDigit2.text}${editDigit3.text}${editDigit4.text}"
        val isCodeEntered = submittedCode.length == 4
        // Compares against the displayed text, which holds rndCode in decimal form.
        val isCodeMatched = submittedCode == tvRandomCode.text.toString()
        if (isCodeEntered && isCodeMatched) {
            tvErrorMessage.visibility = View.GONE
            onClickAction()
            bottomSheetDialog.dismiss()
        } else {
            // On a mismatch the sheet stays open, so the user can edit the digits and submit
            // again.
            tvErrorMessage.visibility = View.VISIBLE
        }
    }

    btnCancel.setOnClickListener {
        bottomSheetDialog.dismiss()
    }
}

// Moves the focus to the next digit field once a digit has been typed
private fun EditText.linkEditTexts(nextEditText: EditText?) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Focus moves only when the field holds exactly one character. Clearing the field to
            // length zero does not move focus back.
            if (s != null && s.length == 1) {
                nextEditText?.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Opens SelfEvaluationFragment on childFragmentManager with the given course data. The value `no`
 * becomes deliveryTopic, pagePosition becomes scaleId, and onDismiss is forwarded through
 * dismissCallback.
 */
fun Context.showSessionDetailsSheet(
    course: Course?,
    programSettingResponse: ProgramSettingResponse?,
    sessionId: String?,
    no: String?,
    pagePosition: Int?,
    childFragmentManager: FragmentManager,
    onDismiss: () -> Unit
) {
    var feedbackFragment = SelfEvaluationFragment().also {
        it.course = course
        it.programSettings = programSettingResponse
        it.sessionId = sessionId
        it.deliveryTopic = no
        it.scaleId = pagePosition
    }
    feedbackFragment.dismissCallback = {
        onDismiss()
    }
    feedbackFragment.show(childFragmentManager, "TAG")
}

/**
 * Offers to send the user to this app's page in system Settings. The Later button and the close
 * icon only dismiss the sheet.
 */
fun Context.showNotificationPermissionBottomSheetDialog() {
    val view = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetNotificationPermission, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(view)
    bottomSheetDialog.show()
    val btnAllow = view.findViewById<MaterialButton>(IdRes.uiBtnAllow)
    val btnLater = view.findViewById<MaterialButton>(IdRes.uiBtnCancel)
    val ivClose = view.findViewById<AppCompatImageView>(IdRes.uiIvClose)
    btnAllow.setOnClickListener {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the settings screen at this app rather than at the app list.
        intent.data = Uri.fromParts("package", this.packageName, null)
        this.startActivity(intent)
        bottomSheetDialog.dismiss()
    }
    btnLater.setOnClickListener {
        bottomSheetDialog.dismiss()
    }
    ivClose.setOnClickListener {
        bottomSheetDialog.dismiss()
    }
}

/**
 * Configures a LectureRemoteFeedbackSheet before showing it on the activity's
 * supportFragmentManager. The label comes from sessionDuration(schedule), the feedback mode is 0,
 * and the same manager is passed as its parent.
 */
fun AppCompatActivity.showScheduleDetailSheet(schedule: ScheduleItem?) {
    val feedbackSheet = LectureRemoteFeedbackSheet()
    feedbackSheet.setScheduleItem(schedule)
    feedbackSheet.setSessionLabel(sessionDuration(schedule))
    feedbackSheet.setFeedbackMode(0)
    feedbackSheet.setParentFragment(supportFragmentManager)
    feedbackSheet.show(supportFragmentManager, "TAG")
}

/**
 * Unlike showScheduleDetailSheet, this takes the label from the caller and sets neither feedback
 * mode nor parent. It shows the sheet on this fragment's childFragmentManager.
 */
fun Fragment.showScheduleTimeSheet(schedule: ScheduleItem?, timeDuration: String) {
    val feedbackSheet = LectureRemoteFeedbackSheet()
    feedbackSheet.setScheduleItem(schedule)
    feedbackSheet.setSessionLabel(timeDuration)
    feedbackSheet.show(childFragmentManager, "TAG")
}

/**
 * Result sheet for a finished activity. onAction receives true from the end button and false from
 * Cancel. The sheet cannot be cancelled, so one of the two buttons must be pressed to close it.
 */
fun Context.showQuizResultSheet(
    title: String?,
    type: String?,
    checkSocket: Boolean,
    correctAns: Int,
    wrongAns: Int,
    totalQuestion: Int,
    onAction: (Boolean) -> Unit
) {
    val view = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetQuizResult, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(view)
    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.show()
    val tvAnswerCorrect = view.findViewById<AppCompatTextView>(IdRes.uiTvCorrect)
    val tvAnswerIncorrect = view.findViewById<AppCompatTextView>(IdRes.uiTvWrong)
    val tvQuestionAnswered = view.findViewById<AppCompatTextView>(IdRes.uiTvTotalQuestion)
    val btnAllow = view.findViewById<MaterialButton>(IdRes.uiBtnEndSession)
    val btnCancel = view.findViewById<MaterialButton>(IdRes.uiBtnCancel)
    val tvQuizCompleted = view.findViewById<AppCompatTextView>(IdRes.uiTvQuizCompleted)
    val tvMessage = view.findViewById<AppCompatTextView>(IdRes.uiTvMessage)
    val modifiedQuizType = capitalize(type.toString())
    // checkSocket chooses between two layouts. The online layout shows the counts and the end
    // button; the offline layout hides them and uses the offline title and message.
    if (checkSocket) {
        tvAnswerCorrect.show()
        tvAnswerIncorrect.show()
        btnAllow.show()
        tvQuestionAnswered.show()
        tvMessage?.text = getString(ResourceIds.sessionMessageWithTitle, "$title")
        tvQuizCompleted?.text = getString(ResourceIds.activityCompletedTitle, modifiedQuizType)
    } else {
        tvAnswerCorrect.setGone()
        tvAnswerIncorrect.setGone()
        btnAllow.setGone()
        tvQuestionAnswered.setGone()
        tvQuizCompleted?.text = getString(ResourceIds.activityOfflineTitle, modifiedQuizType)
        tvMessage?.text = getString(ResourceIds.activityOfflineMessage, modifiedQuizType)
    }
    // Runs after the branch above and overrides it for any type other than a quiz, compared
    // case-insensitively. The counts are hidden, the end button is shown even offline, and the
    // completed title replaces the offline one while the message is kept. A null type also takes
    // this path.
    if (!type.equals(ActivityKind.QUIZ.value, ignoreCase = true)) {
        tvAnswerCorrect.setGone()
        tvAnswerIncorrect.setGone()
        tvQuestionAnswered.setGone()
        btnAllow.show()
        tvQuizCompleted?.text = getString(ResourceIds.activityCompletedTitle, modifiedQuizType)
    }
    // The texts below are filled whether or not their views are visible.
    btnAllow.text = getString(ResourceIds.endActivityButton, modifiedQuizType)
    tvQuestionAnswered.text = getString(ResourceIds.totalQuestionsCount, "$totalQuestion")
    // The plural string is used only for values above one, so both 0 and 1 use the singular
    // string.
    tvAnswerCorrect.text =
        if (correctAns > 1) getString(ResourceIds.correctAnswersPlural, "$correctAns") else getString(
            ResourceIds.correctAnswerSingular,
            "$correctAns"
        )
    tvAnswerIncorrect.text =
        if (wrongAns > 1) getString(ResourceIds.wrongAnswersPlural, "$wrongAns") else getString(
            ResourceIds.wrongAnswerSingular,
            "$wrongAns"
        )
    btnAllow.setOnClickListener {
        onAction(true)
        bottomSheetDialog.dismiss()
    }
    btnCancel.setOnClickListener {
        onAction(false)
        bottomSheetDialog.dismiss()
    }
}

/**
 * Shows LectureFeedbackSelfEvaluationFragment for the schedule, with the given
 * LectureRemoteFeedbackSheet set as its listener.
 */
fun Context.showRemoteScheduleSheet(
    remote: LectureRemoteFeedbackSheet,
    schedule: ScheduleItem?,
    programSettingResponse: ProgramSettingResponse?,
    childFragmentManager: FragmentManager
) {
    val feedbackFragment = LectureFeedbackSelfEvaluationFragment().also {
        it.scheduleItem = schedule
        it.setProgramSettings(programSettingResponse)
        it.setListener(remote)
    }
    feedbackFragment.show(childFragmentManager, "TAG")
}

/**
 * Back press and outside touch cannot close this sheet, so only the three controls do. Each one
 * calls requestBluetoothLocationPermission before dismissing, and the close icon behaves the same
 * as the two buttons.
 */
fun Context.showBluetoothLocationSheet(requestBluetoothLocationPermission: () -> Unit) {
    val view = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetBluetoothLocation, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(view)
    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setCanceledOnTouchOutside(false)
    bottomSheetDialog.show()
    // The "always" button is looked up by the uiBtnCancel id.
    val enableAlways = view.findViewById<MaterialButton>(IdRes.uiBtnCancel)
    val enableWhileUsingApp = view.findViewById<MaterialButton>(IdRes.uiBtnWhileUsingApp)
    val iconClose = view.findViewById<AppCompatImageView>(IdRes.uiIvLocationClose)
    enableAlways.setOnClickListener {
        requestBluetoothLocationPermission()
        bottomSheetDialog.dismiss()
    }
    iconClose.setOnClickListener {
        requestBluetoothLocationPermission()
        bottomSheetDialog.dismiss()
    }
    enableWhileUsingApp.setOnClickListener {
        requestBluetoothLocationPermission()
        bottomSheetDialog.dismiss()
    }
}

/**
 * Lists download, share and get-link actions for one document. Each action passes the same,
 * possibly null, document to its callback and then dismisses the sheet.
 */
fun Context.showDocumentOptionsSheet(
    document: DocumentItem?,
    onDownload: (DocumentItem?) -> Unit,
    onShare: (DocumentItem?) -> Unit,
    onGetLink: (DocumentItem?) -> Unit
) {
    val view = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetDocumentOptions, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(view)
    bottomSheetDialog.show()
    val tvTitle = view.findViewById<AppCompatTextView>(IdRes.uiTvDocumentName)
    tvTitle.text = document?.name ?: ""
    val dummyTV = view.findViewById<View>(IdRes.uiTvDocumentDownload)
    // The download entry is hidden only for URL-type documents whose url does not end in ".mp4".
    // For example, a URL type ending ".mp4" shows it, a URL type ending ".pdf" hides it, and any
    // other type shows it.
    if (document?.url?.endsWith(".mp4") == true && MediaType.URL.value == document.type) {
        dummyTV.show()
    } else {
        if (MediaType.URL.value == document?.type) {
            dummyTV.setGone()
        } else {
            dummyTV.show()
        }
    }

    view.findViewById<AppCompatTextView>(IdRes.uiTvDocumentDownload).setOnClickListener { view2 ->
        onDownload(document)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<AppCompatTextView>(IdRes.uiTvDocumentShare).setOnClickListener { view2 ->
        onShare(document)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<AppCompatTextView>(IdRes.uiTvDocumentGetLink).setOnClickListener { view2 ->
        onGetLink(document)
        bottomSheetDialog.dismiss()
    }
}

/**
 * Touching outside dismisses this sheet without calling onCloseClicked. Only the close icon calls
 * it; the settings button does not.
 */
fun Context.showEnableCameraAlertBottomSheet(onCloseClicked: () -> Unit) {
    val bottomSheetView = LayoutInflater.from(this).inflate(LayoutIds.bottomSheetEnableCameraAlert, null)
    val bottomSheetDialog = BottomSheetDialog(this, ExtraResourceIds.bottomSheetDialogTheme)
    bottomSheetDialog.setContentView(bottomSheetView)
    bottomSheetDialog.setCanceledOnTouchOutside(true)
    bottomSheetDialog.show()
    val btnSettings = bottomSheetView.findViewById<MaterialButton>(IdRes.uiBtnAllow)
    val btnClose = bottomSheetView.findViewById<AppCompatImageView>(IdRes.uiIvClose)
    btnSettings.setOnClickListener {
        // This opens this app's details page, as the notification sheet does.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
        bottomSheetDialog.dismiss()
    }
    btnClose.setOnClickListener {
        onCloseClicked()
        bottomSheetDialog.dismiss()
    }
}
