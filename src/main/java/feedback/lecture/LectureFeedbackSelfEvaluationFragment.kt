/*
 * Bottom sheet that loads a lecture self-evaluation survey for one schedule item, lists its
 * sessions so the user can rate each SLO, and submits the ratings. Callers set scheduleItem,
 * program settings and the listener sheet before the sheet is shown, because initViews reads them
 * straight away through loadSurvey and the scale text. The observers in getBinder send survey
 * results to showSurvey and submit results to handleSubmitResult. Each rating from the adapter
 * rebuilds sessionPutList, records the SLO in sloPutList and enables submit. Cancel, close,
 * onDismiss and a successful submit all dismiss the listener sheet as well.
 */
package feedback.lecture

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window

import app.activitylist.SessionAdapter
import app.ids2.ExtraResourceIds
import app.ids2.LayoutIds
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.util.hideViews
import app.ui.util.showViews

import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.FeedbackSurveyModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.SessionItem
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SessionPutData
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SloPut
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.databinding.LayoutLectureFeedbackSelfEvaluationBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

class LectureFeedbackSelfEvaluationFragment :
    BaseBottomSheet<LectureSelfEvaluationViewModel>(LayoutIds.layout_lecture_feedback_self_evaluation) {

    override val viewModel: LectureSelfEvaluationViewModel by viewModel()
    private val binding by FragmentBindingProperty { LayoutLectureFeedbackSelfEvaluationBinding.bind(it) }
    private var onDismissCallback: () -> Unit = {}

    /**
     * Created at most once, by the first survey result that has sessions.
     */
    private var adapter: SessionAdapter? = null
    /**
     * Supplied through setProgramSettings; it picks which scale points are shown and the limit
     * sent on submit.
     */
    private var programSettings: ProgramSettingResponse? = null
    var scheduleItem: ScheduleItem? = null
    private var surveyType: String? = null
    private var listener: LectureRemoteFeedbackSheet? = null

    /**
     * 0 means the rating-scale text is collapsed and 1 means it is expanded; onRatingToggleClick
     * flips it.
     */
    private var ratingExpandedState: Int = 0
    private var sessions: ArrayList<SessionItem>? = ArrayList()
    /**
     * Rebuilt in full on every rating callback, with one entry per session in the same order as
     * sessions.
     */
    private var sessionPutList: ArrayList<SessionPutData>? = ArrayList()
    /**
     * Keeps at most one entry per SLO id, holding that SLO's latest rating.
     */
    private var sloPutList: ArrayList<SloPut> = ArrayList()

    /**
     * The body is a try expression, so any exception during setup is printed and the rest of the
     * setup is skipped.
     */
    override fun initViews() = try {
        loadSurvey()

        binding.dividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // The shared "common" scale is used when the program says so; otherwise the
        // self-evaluation survey's own scale is used.
        val scales =
            if (programSettings?.programSettingData?.rattingScaleForSurvey == "common")
                programSettings?.programSettingData?.scalePoints
            else
                programSettings?.programSettingData?.selfEvaluationSurvey?.scalePoints

        var content = ""
        // Each non-null scale point is formatted with its number, value and description and
        // appended in list order; null scales leave the text empty.
        scales?.filterNotNull()?.forEach {
            content += getString(
                ResourceIds.scale_point_format,
                it.sNo.toString(),
                it.scalePointSurveyValue.toString(),
                it.description.toString()
            )
        }

        binding.ratingContentTv.text = content

        binding.listPanel.setOnClickListener(::onRatingToggleClick)
        binding.uiSubmitBtn.setOnClickListener(::onSubmitClick)
        binding.uiBtnCancel.setOnClickListener(::onCancelClick)
        binding.closeIcon.setOnClickListener(::onCloseClick)

        // Submit stays disabled until updateSloRating runs for the first time.
        disableSubmit()
        val lang = AppPreferences(requireContext()).getLanguage()
        // Only the "ar" language code shows the Arabic group; every other code shows the English
        // group.
        if (lang.code == "ar") {
            binding.uiGroupForArabic.show()
            binding.uiGroupForEnglish.setGone()
        } else {
            binding.uiGroupForArabic.setGone()
            binding.uiGroupForEnglish.show()
        }
    }catch (e : Exception){
        e.printStackTrace()
    }

    // Survey result observer
    private fun showSurvey(response: FeedbackSurveyModel?) {

        if (response != null) {
            binding.uiProgressBars.setGone()
            sessions = response.data?.sessions

            // The else branch runs whenever no adapter is created here, which covers no sessions
            // and an adapter that is already set; it hides the list and buttons and shows the
            // no-SLO message instead.
            if (adapter == null && !sessions.isNullOrEmpty()) {
                adapter = SessionAdapter(
                    this.requireActivity(),
                    sessions,
                    programSettings?.programSettingData
                ) { sloId, rating ->

                    sessionPutList?.clear()

                    sessions?.forEach {
                        // Every rebuilt entry carries the schedule item's own session id, with
                        // that session's current sloPut and feedback.
                        val session = scheduleItem?.session

                        val sessionPutValue = SessionPutData(
                            session?.sessionId,
                            it?.sloPut,
                            it?.feedBack
                        )

                        sessionPutList?.add(sessionPutValue)
                    }

                    updateSloRating(sloId, rating)

                }

                binding.uiSurveyEvaluationList.adapter = adapter

            } else {
                hideViews(
                    binding.uiLessonTitle,
                    binding.uiDescriptionTitle,
                    binding.uiSurveyEvaluationList,
                    binding.uiBtnCancel,
                    binding.uiSubmitBtn
                )
                showViews(binding.noSloToRate)
            }

        }
    }

    private fun handleSubmitResult(response: ApiResponse?) {
        if (response != null) {
            binding.uiProgressBarsBottom.setGone()
            // The sheets close only on a true status; any other status hides the progress bar and
            // leaves the sheet open.
            if(response.status == true) {
                listener?.dismiss()
                dismiss()
            }
        }
    }

    private fun loadSurvey() {

        binding.uiProgressBars.show()
        viewModel.submitted = true

        // The id list starts with this item's session id, followed by each merged session's id.
        // Null ids are sent as empty strings.
        val courseId = scheduleItem?.session?.sessionId
        val sessionIdList = arrayListOf<String?>()
        sessionIdList.add(courseId)

        scheduleItem?.mergeWith?.forEach {
            sessionIdList.add(it?.sessionId)
        }

        // With no schedule item, no request is sent and the progress bar shown above stays
        // visible.
        if (scheduleItem != null) {
            viewModel.loadSurvey(
                scheduleItem?.instCalendarId,
                scheduleItem?.programId,
                scheduleItem?.courseId,
                scheduleItem?.yearNo,
                scheduleItem?.levelNo,
                scheduleItem?.term,
                ArrayList(sessionIdList.map { it.orEmpty() }),
                scheduleItem?.rotationCount.takeIf { it != 0 && it != null }
            )
        }
    }

    // UI helpers

    private fun onRatingToggleClick(view: View) {
        ratingExpandedState = if (ratingExpandedState == 0) {
            showViews(binding.ratingContentTv)
            // Turning the arrow by 180 degrees marks the expanded state; 0 degrees marks the
            // collapsed state.
            binding.avatarImage.rotation = 180f
            
            1
        } else {
            hideViews(binding.ratingContentTv)
            binding.avatarImage.rotation = 0f
            0
        }
    }

    private fun onSubmitClick(view: View) {
        submitSurvey()
    }

    private fun onCancelClick(view: View) {
        listener?.dismiss()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        listener?.dismiss()
        dismiss()
    }

    private fun enableSubmit() {
        binding.uiSubmitBtn.alpha = 1f
        binding.uiSubmitBtn.isEnabled = true
    }

    private fun disableSubmit() {
        binding.uiSubmitBtn.alpha = 0.6f
        binding.uiSubmitBtn.isEnabled = false
    }

    fun updateSloRating(
        sloID: String?, sloRating: Int?,
    ) {

        // Both arguments must be non-null, because !! throws before submit is enabled.
        val selfEvaluationSlo = SloPut(sloID!!, sloRating!!)

        enableSubmit()

        try {

            // Drop any earlier rating for the same SLO before adding the new one
            for (i in sloPutList.indices.reversed()) {
                if (sloPutList[i]._slo_id == sloID) {
                    sloPutList.removeAt(i)
                }
            }

            sloPutList.add(selfEvaluationSlo)

        } catch (e: Exception) {

        }

    }

    private fun submitSurvey() {

        // Disabling the button at once stops a second tap from sending the same request again.
        binding.uiSubmitBtn.isEnabled = false
        binding.uiProgressBarsBottom.show()

        val allocationId = scheduleItem?.instCalendarId
        val programId = scheduleItem?.programId
        val courseId = scheduleItem?.courseId
        val sessionId = scheduleItem?.session?.sessionId
        val yearNo = scheduleItem?.yearNo
        val levelNo = scheduleItem?.levelNo
        val term = scheduleItem?.term
        // As in loadSurvey, a rotation count of 0 is sent as null.
        val rotationNo = scheduleItem?.rotationCount.takeIf { it != 0 && it != null }

        // The payload is sessionPutList as last rebuilt by the rating callback, with each
        // session's current feedback text. The limit passed is the self-evaluation survey's upper bound.
        viewModel.submitFeedback(
            allocationId,
            programId,
            courseId,
            sessionId,
            yearNo,
            levelNo,
            term,
            rotationNo,
            programSettings?.programSettingData?.selfEvaluationSurvey?.limit?.to,
            ArrayList(sessionPutList.orEmpty().mapIndexed { i, put -> put.copy(feedBack = sessions?.getOrNull(i)?.feedBack) }),
            surveyType
        )

        // The message is shown as soon as the request is handed to the view model, before
        // submitResult arrives.
        showErrorSnackbar(resources.getString(ResourceIds.survey_submit_message))

    }

    // Configuration setters
    fun setListener(sheet: LectureRemoteFeedbackSheet?) {
        listener = sheet
    }

    fun setProgramSettings(programSettings: ProgramSettingResponse?) {
        this.programSettings = programSettings
    }

    // Dialog lifecycle

    override fun getBinder(): LectureSelfEvaluationViewModel.() -> Unit = {
        surveyResult.observe(this@LectureFeedbackSelfEvaluationFragment) {
            // Null emissions are ignored, so only real results reach the handlers.
            it?.let { showSurvey(it) }
        }
        submitResult.observe(this@LectureFeedbackSelfEvaluationFragment) {
            it?.let { handleSubmitResult(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal of this sheet also closes the listener sheet.
        listener?.dismiss()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // Together with setCancelable(false), this keeps the sheet from being dragged away:
            // any drag switches the state straight back to expanded.
            val behavior = (dialog as BottomSheetDialog).behavior
            // Snap the sheet back to expanded as soon as the user starts dragging it
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet uses the custom bottom-sheet theme, so the sheet's look comes from that theme
        // rather than the default.
        val dialog = BottomSheetDialog(requireContext(), ExtraResourceIds.bottom_sheet_dialog_theme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither back nor an outside touch closes the sheet, so it can only be left through
        // cancel, close or a successful submit.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Starting expanded shows the full form at once, without a peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The window background is transparent so only the sheet layout's own background is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}
