/*
 * Shows a bottom sheet that explains one SLO rating in one of three modes chosen by displayType: a
 * hidden-data notice, the class (others') rating, or the user's own rating. Callers pass the mode,
 * the SloRating and the program settings through the setters before the sheet is shown.
 * onViewCreated reads those fields once, shows one of three constraint groups and hides the other
 * two. The rating is rounded to one decimal and mapped onto the configured scale point labels.
 * setRangeText handles a scale whose limit starts anywhere but "1", and setSingleRangeText handles
 * one that starts at "1". Independent surveys take their labels from the self-evaluation survey
 * instead of the program's own scale points.
 */
package app.tooltip

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ids.LayoutIds
import app.ids2.ResourceIds
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.util.findProgramListLabel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ScalePoints
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.databinding.TooltipSloBottomDialogBinding
import kotlin.math.roundToInt
import learning.outcome.SloRating
import org.koin.androidx.viewmodel.ext.android.viewModel

class SloTooltipBottomDialogFragment :
    BaseBottomSheet<DormeViaViewModel>(LayoutIds.tooltip_slo_bottom_dialog) {
    override fun initViews() {}

    /**
     * The binding is made from the fragment's view by TooltipSloBottomDialogBinding::bind, so it
     * is only usable from onViewCreated on.
     */
    private val binding by FragmentBindingProperty(TooltipSloBottomDialogBinding::bind)
    override fun getBinder(): (DormeViaViewModel) -> Unit = {}

    override val viewModel by viewModel<DormeViaViewModel>()

    /**
     * Must be called before the view is created. 1 selects the hidden view and 2 the class view;
     * any other value, including the default 0, selects the user's own rating.
     */
    fun setDisplayType(value: Int) {
        displayType = value
    }

    fun setProgramSettingResponse(value: ProgramSettingResponse?) {
        programSettingResponse = value
    }

    fun setSloData(value: SloRating?) {
        sloData = value
    }

    private var displayType = 0

    /**
     * Must be non-null, holding the rating for the chosen mode, whenever displayType is not 1,
     * because both rating branches dereference its sloRating with !!.
     */
    private var sloData: SloRating? = null

    private var programSettingResponse: ProgramSettingResponse? = null

    private var scalePointsAdapter: SloListRatingAdapter? = null

    @SuppressLint("LongLogTag", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (rotation, restore): the setter-only fields are lost.
        if (savedInstanceState != null) return dismiss()
        // 1: hidden data only, 2: others' (class) rating, otherwise the user's own rating
        when (displayType) {
            1 -> {
                // Hidden mode reads no data, so it works even when sloData and the settings were
                // never set.
                binding.constraintForHiddenData.show()
                binding.constraintForClassRatingPoints.setGone()
                binding.constraintForPoints.setGone()
            }
            2 -> {
                binding.constraintForClassRatingPoints.show()
                binding.constraintForPoints.setGone()
                binding.constraintForHiddenData.setGone()
                val tmpSloRating =
                    sloData?.othersRating?.sloRating!!
                // Rounds to one decimal: 3.46 * 10 = 34.6, which rounds to the Long 35, and
                // dividing by 10.0 gives 3.5. The Double divisor keeps the decimal.
                val sloRating = Math.round(tmpSloRating * 10) / 10.0
                val limitFromValue =
                    programSettingResponse?.programSettingData?.selfEvaluationSurvey?.limit?.from?.toString()
                val settingData =
                    programSettingResponse?.programSettingData
                // String?.equals is null-safe, so with no settings data the test is false and the
                // program's own scale points are used. The match is case-sensitive, so
                // "Independent" also falls into the else branch.
                if (settingData?.rattingScaleForSurvey.equals("independent", ignoreCase = false)) {
                    bindOthersRating(sloRating, limitFromValue)
                } else {
                    val scalePointStatus = settingData?.scalePointStatus
                    // Only a status of exactly "saved" fills the class view. Any other status, or
                    // null, leaves the texts as the layout has them.
                    if (scalePointStatus.equals("saved")) {
                        val scalePoints =
                            settingData?.scalePoints
                        if (!scalePoints.isNullOrEmpty()) {
                            // A limit starting at "1" means a 1-based scale. Anything else,
                            // including a missing limit (null never equals "1"), is treated as
                            // 0-based.
                            when {
                                (!limitFromValue.equals("1")) -> {
                                    setRangeText(binding.detailText, sloRating, scalePoints)
                                }
                                else -> {
                                    setSingleRangeText(binding.detailText, sloRating, scalePoints)
                                }
                            }
                        }
                        // When a label is found for the program id, it replaces the generic SLO
                        // word and is followed by the delivery symbol and SLO number. For example,
                        // label L, symbol D and number 3 give "L D3 - class rating - 3.5".
                        val programId = settingData?.ProgramId
                        val sloLabel =
                            programId?.let { findProgramListLabel(requireContext(), it) }
                        if (sloLabel == null) {
                            binding.statusText.text =
                                resources.getString(ResourceIds.slo)
                        } else {
                            val sloProgramLabel = sloLabel.slo
                            binding.statusText.text =
                                "$sloProgramLabel " +
                                        "${sloData?.deliverySymbol}" +
                                        "${sloData?.sloNo}" +
                                        " - " +
                                        "${resources.getString(ResourceIds.class_rating)}" +
                                        " - $sloRating"
                        }

                        binding.labelText.text = resources.getString(ResourceIds.attended_students)
                        // Shows attendance as attended over enrolled, for example "12 / 30".
                        binding.titleText.text =
                            "${sloData?.othersRating?.attendedCount} / ${sloData?.othersRating?.noOfStudent}"
                    }
                }
            }
            else -> {
                // The user's own rating. Unlike the class branch, the non-independent path here
                // does not check a scale point status.
                binding.constraintForPoints.show()
                binding.constraintForHiddenData.setGone()
                binding.constraintForClassRatingPoints.setGone()
                val tmpSloRating =
                    sloData?.userRating?.sloRating!!
                val sloRating = Math.round(tmpSloRating * 10) / 10.0
                val limitFromValue =
                    programSettingResponse?.programSettingData?.selfEvaluationSurvey?.limit?.from?.toString()
                val settingData =
                    programSettingResponse?.programSettingData
                if (settingData?.rattingScaleForSurvey.equals("independent", ignoreCase = false)) {
                    bindUserRating(sloRating, limitFromValue)
                } else {
                    val scalePoints =
                        settingData?.scalePoints
                    if (!scalePoints.isNullOrEmpty()) {
                        when {
                            (!limitFromValue.equals("1")) -> {
                                setRangeText(binding.valueText, sloRating, scalePoints)
                            }
                            else -> {
                                setSingleRangeText(binding.valueText, sloRating, scalePoints)
                            }
                        }
                    }

                    // Header text: SLO word, delivery symbol and SLO number, then the user rating
                    // label and the rounded value, for example "SLO D3 - user rating - 3.5".
                    binding.actionText.text =
                        "${resources.getString(ResourceIds.slo)} " +
                                "${sloData?.deliverySymbol}" +
                                "${sloData?.sloNo}" +
                                " - " +
                                resources.getString(ResourceIds.user_rating) +
                                " - $sloRating"

                    // For example, symbol D and delivery number 2 give "Delivery D2".
                    binding.subtitleText.text =
                        "${resources.getString(ResourceIds.delivery)} " +
                                "${sloData?.deliverySymbol}" +
                                "${sloData?.deliveryNo}"

                    // The adapter receives the whole SloRating and builds the item list from it. A
                    // new adapter replaces any earlier one on each bind.
                    scalePointsAdapter = SloListRatingAdapter(
                        sloData,
                        requireContext()
                    )
                    binding.itemList.adapter = scalePointsAdapter
                }
            }
        }
    }

    /**
     * Fills the class view for independent surveys. The range label comes from the self-evaluation
     * survey's scale points, using intSloRating as already rounded by the caller. The header
     * recomputes the same one-decimal value from sloData with roundToInt. It always uses the
     * generic SLO word, with no program label lookup and no status check.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOthersRating(
        intSloRating: Double,
        limitFromValue: String?
    ) {
        val tmpSloRating = sloData?.othersRating?.sloRating!!
        val sloRating = (tmpSloRating * 10).roundToInt() / 10.0
        val scalePoints = programSettingResponse?.programSettingData?.selfEvaluationSurvey?.scalePoints
        if (!scalePoints.isNullOrEmpty()) {
            when {
                (!limitFromValue.equals("1")) -> {
                    setRangeText(binding.detailText, intSloRating, scalePoints)
                }
                else -> {
                    setSingleRangeText(binding.detailText, intSloRating, scalePoints)
                }
            }
        }

        binding.statusText.text =
            "${resources.getString(ResourceIds.slo)} " +
                    "${sloData?.deliverySymbol}" +
                    "${sloData?.sloNo}" +
                    " - ${resources.getString(ResourceIds.class_rating)} - $sloRating"
        binding.labelText.text = resources.getString(ResourceIds.attended_students)
        binding.titleText.text =
            "${sloData?.othersRating?.attendedCount} / ${sloData?.othersRating?.noOfStudent}"
    }

    /**
     * Fills the user view for independent surveys in the same way as bindOthersRating. It then
     * also sets the delivery subtitle and attaches the scale point list adapter.
     */
    @SuppressLint("SetTextI18n")
    private fun bindUserRating(intSloRating: Double, limitFromValue: String?) {
        val tmpSloRating =
            sloData?.userRating?.sloRating!!
        val sloRating = Math.round(tmpSloRating * 10) / 10.0
        val scalePoints = programSettingResponse?.programSettingData?.selfEvaluationSurvey?.scalePoints
        if (!scalePoints.isNullOrEmpty()) {
            when {
                (!limitFromValue.equals("1")) -> {
                    setRangeText(binding.valueText, intSloRating, scalePoints)
                }
                else -> {
                    setSingleRangeText(binding.valueText, intSloRating, scalePoints)
                }
            }
        }

        binding.actionText.text =
            "${resources.getString(ResourceIds.slo)} " +
                    "${sloData?.deliverySymbol}" +
                    "${sloData?.sloNo}" +
                    " - " +
                    resources.getString(ResourceIds.user_rating) +
                    " - $sloRating"

        binding.subtitleText.text =
            "${resources.getString(ResourceIds.delivery)} " +
                    "${sloData?.deliverySymbol}" +
                    "${sloData?.deliveryNo}"
        sloData?.deliverySymbol
        sloData?.deliveryNo
        scalePointsAdapter =
            SloListRatingAdapter(
                sloData,
                requireContext()
            )
        binding.itemList.adapter = scalePointsAdapter
    }

    /**
     * Maps a 0-based rating onto five scale point labels in two passes. The first pass picks the
     * band the rating falls in, so 2.5 gives "list[2] To list[3]". The second pass overwrites that
     * with a single label when the rating is a whole number, so 3.0 ends as list[3] alone. A value
     * above 4.0, such as 4.3, matches neither pass and leaves the text unchanged.
     */
    private fun setRangeText(
        textView: TextView?,
        intSloRating: Double,
        list: List<ScalePoints>?
    ) {
        when {
            // Negative ratings also land in this band. The indexes reach 4, so the list needs at
            // least five entries for the upper bands.
            intSloRating < 1.0 -> {
                textView!!.text = "${list?.get(0)?.scalePointSurveyValue} To ${list?.get(1)?.scalePointSurveyValue}"
            }
            intSloRating < 2.0 -> {
                textView!!.text = "${list?.get(1)?.scalePointSurveyValue} To ${list?.get(2)?.scalePointSurveyValue}"
            }
            intSloRating < 3.0 -> {
                textView!!.text = "${list?.get(2)?.scalePointSurveyValue} To ${list?.get(3)?.scalePointSurveyValue}"
            }
            intSloRating < 4.0 -> {
                textView!!.text = "${list?.get(3)?.scalePointSurveyValue} To ${list?.get(4)?.scalePointSurveyValue}"
            }
        }

        // when on a Double matches only an exact value such as 2.0. Since the caller rounds to one
        // decimal, a value near 2 arrives as 2.0 or 2.1.
        when (intSloRating) {
            0.0 -> {
                textView!!.text = list?.get(0)?.scalePointSurveyValue
            }
            1.0 -> {
                textView!!.text = list?.get(1)?.scalePointSurveyValue
            }
            2.0 -> {
                textView!!.text = list?.get(2)?.scalePointSurveyValue
            }
            3.0 -> {
                textView!!.text = list?.get(3)?.scalePointSurveyValue
            }
            4.0 -> {
                textView!!.text = list?.get(4)?.scalePointSurveyValue
            }
        }
    }

    /**
     * The same two-pass scheme for a 1-based scale. A rating below 1.0 shows the first label
     * alone, 2.5 shows "list[1] To list[2]", and a whole rating n from 1 to 5 shows list[n-1]. A
     * value above 5.0 matches neither pass and leaves the text unchanged.
     */
    private fun setSingleRangeText(
        textView: TextView?,
        intSloRating: Double,
        list: List<ScalePoints>?
    ) {
        when {
            intSloRating < 1.0 -> {
                textView!!.text = list?.get(0)?.scalePointSurveyValue
            }
            intSloRating < 2.0 -> {
                textView!!.text = "${list?.get(0)?.scalePointSurveyValue} To ${list?.get(1)?.scalePointSurveyValue}"
            }
            intSloRating < 3.0 -> {
                textView!!.text = "${list?.get(1)?.scalePointSurveyValue} To ${list?.get(2)?.scalePointSurveyValue}"
            }
            intSloRating < 4.0 -> {
                textView!!.text = "${list?.get(2)?.scalePointSurveyValue} To ${list?.get(3)?.scalePointSurveyValue}"
            }
            intSloRating < 5.0 -> {
                textView!!.text = "${list?.get(3)?.scalePointSurveyValue} To ${list?.get(4)?.scalePointSurveyValue}"
            }
        }

        // This pass runs last so whole numbers replace the band text set above. For example, 3.0
        // first gets "list[2] To list[3]" and then list[2].
        when (intSloRating) {
            1.0 -> {
                textView!!.text = list?.get(0)?.scalePointSurveyValue
            }
            2.0 -> {
                textView!!.text = list?.get(1)?.scalePointSurveyValue
            }
            3.0 -> {
                textView!!.text = list?.get(2)?.scalePointSurveyValue
            }
            4.0 -> {
                textView!!.text = list?.get(3)?.scalePointSurveyValue
            }
            5.0 -> {
                textView!!.text = list?.get(4)?.scalePointSurveyValue
            }
        }
    }
}
