/*
 * Shows a course's self-evaluation survey in a bottom sheet, lets the student rate each SLO, and
 * submits the ratings with optional written feedback. initViews calls requestSloList, which asks
 * the view model for the survey. The observers in getBinder send surveyResult to viewBinding,
 * which builds the SLO list or an empty state, and send submitResult to submitBind, which closes
 * the sheet on success. Callers set course, programSettings, scaleId, sessionId and deliveryTopic
 * before the view is created, because initViews and the request read them.
 */
package rating

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import app.activitylist.RatingSloAdapter
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.util.TextFormatter
import app.ui.util.hideViews
import app.ui.util.showViews
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ScalePoints
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SloPut
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedBackSlo
import com.zalvario.module.core.data.model.ratingFeedback.RatingFeedbackSurveyResponse
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.core.databinding.LayoutDormeviaFeedbackSelfEvaluationBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfEvaluationFragment :
    BaseBottomSheet<SelfEvaluationViewModel>(R.layout.layout_dormevia_feedback_self_evaluation) {
    private val binding by FragmentBindingProperty<LayoutDormeviaFeedbackSelfEvaluationBinding> {
        LayoutDormeviaFeedbackSelfEvaluationBinding.bind(it)
    }

    override val viewModel: SelfEvaluationViewModel by viewModel()

    var course: Course? = null
    var programSettings: ProgramSettingResponse? = null
    private var sloAdapter: RatingSloAdapter? = null
    var scaleId: Int? = null
    /**
     * Toggle flag for the scale-point legend: 0 means collapsed and 1 means expanded. Only the
     * listPanel click handler flips it.
     */
    private var descriptionExpanded = 0

    /**
     * Replaced by the survey's SLO list on each survey result; submitSelfEvaluation reads it.
     */
    private var slos: ArrayList<RatingFeedBackSlo>? = arrayListOf()
    /**
     * Holds at most one entry per SLO id, because updateSloRating removes any earlier entry before
     * adding the new one.
     */
    private var pendingSloPuts = arrayListOf<SloPut>()
    var sessionId: String? = TextFormatter.emptyText()
    var deliveryTopic: String? = TextFormatter.emptyText()

    /**
     * Runs after every dismissal, whether from a successful submit, the cancel button or the close
     * icon.
     */
    var dismissCallback: () -> Unit = {}

    /**
     * Both observers ignore null emissions, so only real results reach viewBinding and submitBind.
     */
    override fun getBinder(): SelfEvaluationViewModel.() -> Unit = {
        surveyResult.observe(this@SelfEvaluationFragment) { value ->
            value ?: return@observe
            viewBinding(value)
        }
        submitResult.observe(this@SelfEvaluationFragment) { value ->
            value ?: return@observe
            submitBind(value)
        }
    }

    private fun disableConfirmButton() {
        binding.uiSubmitBtn.alpha = 0.6f
        binding.uiSubmitBtn.isEnabled = false
    }

    private fun enableConfirmButton() {
        binding.uiSubmitBtn.alpha = 1f
        binding.uiSubmitBtn.isEnabled = true
    }

    @SuppressLint("SetTextI18n")
    private fun viewBinding(survey: RatingFeedbackSurveyResponse?) {
        if (survey != null) {
            binding.uiProgressBars.setGone()
            // The two values are joined with no separator, so symbol "S" and number 3 give "S3". A
            // null part prints as "null" through the string template.
            binding.timeText.text = "${survey.ratingFeedBackData?.deliverySymbol}${survey.ratingFeedBackData?.deliveryNo}"
            binding.dateText.text =
                "${survey.ratingFeedBackData?.deliveryType}: ${survey.ratingFeedBackData?.deliveryTopic}"
            slos = survey.ratingFeedBackData?.slo
            // The adapter is built only on the first result that has SLOs. Any other case,
            // including a later result once the adapter exists, takes the empty-state branch
            // below.
            if (sloAdapter == null && !slos.isNullOrEmpty()) {
                sloAdapter = RatingSloAdapter(
                    requireActivity(),
                    slos,
                    programSettings?.programSettingData,
                    survey.ratingFeedBackData?.deliverySymbol,
                    deliveryTopic,
                    scaleId,
                ) { _, sloId, rating ->
                    updateSloRating(sloId, rating)
                }
                binding.uiRvSLOList.adapter = sloAdapter
                // The written-feedback section shows only when the setting is exactly true. A null
                // setting anywhere in the chain hides it.
                if (programSettings?.programSettingData?.selfEvaluationSurvey?.advance?.getWrittenFeedbackFromStudent == true)
                    binding.uiCsFeedback.show()
                else
                    binding.uiCsFeedback.setGone()

            }else{
                // With nothing to rate, the list, the feedback input and both buttons are hidden,
                // and only the no-SLO message stays.
                hideViews(binding.uiLessonTitle,binding.uiDescriptionTitle,binding.uiRvSLOList,
                    binding.uifeedbackMessage,binding.uiBtnCancel,binding.uiCsFeedback,binding.uiSubmitBtn)
                showViews(binding.noSloToRate)

            }
        }
    }

    private fun submitBind(response: ApiResponse?) {
        if (response != null) {
            // The bottom spinner is hidden for any non-null response. The sheet closes only when
            // status is true; otherwise it stays open with the submit button still disabled until
            // another rating changes.
            binding.uiProgressBarsBottom.setGone()
            if (response.status == true) {
                dismiss()
            }
        }
    }

    private fun requestSloList() {
        binding.uiProgressBars.show()
        viewModel.pendingSubmit = true
        // The request carries one session, the course detail id, sent as "" when it is null.
        val sessions = arrayListOf(course?.courseDetails?._id.orEmpty())
        // With no course, no request is sent and the top progress bar shown above stays visible.
        if (course != null) {
            viewModel.loadSurvey(
                course?.courseDetails?._institutionCalendarId,
                course?.courseDetails?._programId,
                course?.courseDetails?._courseId,
                course?.courseDetails?.year,
                course?.courseDetails?.level,
                course?.courseDetails?.term,
                sessions,
                // A rotation count of 0 is sent as no rotation
                if (course?.rotationCount != null) {
                    if (course?.rotationCount == 0) null else course?.rotationCount
                } else null,
                sessionId
            )
        }
    }

    fun updateSloRating(sloID: String?, sloRating: Int?) {
        val sloPut = SloPut(sloID!!, sloRating!!)
        enableConfirmButton()
        try {
            // Removing before adding lets rating the same SLO twice keep only the latest value.
            pendingSloPuts.removeAll { it._slo_id == sloID }
            pendingSloPuts.add(sloPut)

        } catch (e: Exception) {
        }

    }

    private fun submitSelfEvaluation() {
        binding.uiSubmitBtn.isEnabled = false
        binding.uiProgressBarsBottom.show()
        // Only SLO entries from the survey whose sloRating is set are sent. The list is empty when
        // slos is null.
        val sloPuts = slos?.filter { it?.sloRating != null }?.toMutableList() ?: arrayListOf()
        viewModel.submitSurvey(
            course?.courseDetails?._institutionCalendarId,
            course?.courseDetails?._programId,
            course?.courseDetails?._courseId,
            sessionId,
            course?.courseDetails?.year,
            course?.courseDetails?.level,
            course?.courseDetails?.term,
            // A rotation count of 0 is sent as no rotation
            if (course?.rotationCount != null) {
                if (course?.rotationCount == 0) null else course?.rotationCount
            } else null,
            programSettings?.programSettingData?.selfEvaluationSurvey?.limit?.to,
            sloPuts,
            binding.uifeedbackMessage.text.toString()
        )
        // The message appears as soon as the request is issued, before submitResult arrives.
        showErrorSnackbar(resources.getString(R.string.self_evaluation_submitted))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback()
    }

    override fun initViews() {
        try {
            requestSloList()
            binding.dividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            var statuses: ArrayList<ScalePoints>? = null
           // The value "common" uses the program-wide scale points. Any other value, including
           // null, uses the scale points of the self-evaluation survey.
           if (programSettings?.programSettingData?.rattingScaleForSurvey=="common"){
               statuses = programSettings?.programSettingData?.scalePoints
           }else{
               statuses = programSettings?.programSettingData?.selfEvaluationSurvey?.scalePoints
           }
            var statusText = ""
            // Null points are skipped. Each remaining point is formatted from its number, value
            // and description, and the results are joined into one legend text, which is empty
            // when there are no points.
            statuses?.filterNotNull()?.forEach {
                statusText += getString(
                    R.string.scale_point_format,
                    it.sNo.toString(),
                    it.scalePointSurveyValue.toString(),
                    it.description.toString()
                )
            }
            binding.ratingContentTv.text = statusText
            // Each tap on the panel toggles the legend's visibility and flips the arrow icon
            // between 0 and 180 degrees.
            binding.listPanel.setOnClickListener {
                if (descriptionExpanded == 0) {
                    showViews(binding.ratingContentTv,)
                    descriptionExpanded = 1
                    binding.avatarImage.rotation = 180f
                } else {
                    descriptionExpanded = 0
                    hideViews(binding.ratingContentTv)
                    binding.avatarImage.rotation = 0f
                }
            }
            binding.uiSubmitBtn.setOnClickListener { submitSelfEvaluation() }
            binding.uiBtnCancel.setOnClickListener { dismiss() }
            binding.closeIcon.setOnClickListener { dismiss() }
            // Submit starts disabled and becomes enabled only when the first rating arrives
            // through updateSloRating.
            disableConfirmButton()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and taps outside do not close the sheet. Only the cancel button, the close
        // icon or a successful submit call dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val behavior = dialog.behavior
        // The sheet opens fully expanded instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The window background is made transparent so that the sheet layout's own background
        // shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (dialog is BottomSheetDialog) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val behavior =
                bottomSheetDialog.behavior
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Whenever a drag starts, the sheet is forced back to expanded, so the user
                    // cannot drag it down or hide it.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

}
