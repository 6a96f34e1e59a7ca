/*
 * Shows one rating summary in a bottom sheet. A caller passes the rating, the program settings and
 * a mode through the three setters before the sheet is shown, and onViewCreated reads them once to
 * choose which of three panels is visible and to fill it. Mode 2 fills the class panel from
 * othersRating, mode 1 only reveals the hidden-data panel, and every other mode fills the personal
 * panel from userRating. A rating is rounded to one decimal and mapped onto a five-entry
 * scale-point list, either as one label or as a range "A To B". When the settings' scale type is
 * "independent", the work goes to bindOthersRating or bindUserRating, which read the
 * self-evaluation survey's own scale points instead of the program-level ones.
 */
package app.tooltip

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.ids.LayoutIds
import app.ids2.ResourceIds
import app.ui.base.BaseBottomSheet
import app.ui.orDefault
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.databinding.TooltipBottomDialogBinding
import learning.outcome.SessionRating
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

/**
 * Extends BaseBottomSheet with the layout from LayoutIds. The view model is injected by Koin and
 * handed to the base class through viewModel. initViews and getBinder do nothing, so all view work
 * happens in onViewCreated.
 */
class TooltipBottomDialogFragment :
    BaseBottomSheet<DormeViaViewModel>(LayoutIds.tooltipBottomDialog) {

    /**
     * Built from the fragment's view through TooltipBottomDialogBinding::bind. It is read only in
     * onViewCreated and the two bind helpers, after the view exists.
     */
    private val binding by FragmentBindingProperty(TooltipBottomDialogBinding::bind)
    private val dormeViaViewModel: DormeViaViewModel by viewModel()
    /**
     * Set by setData. Modes 2 and default read sloRating through !!, so a null rating, a null
     * userRating or othersRating for the chosen mode, or a null sloRating throws a
     * NullPointerException there.
     */
    private var ratingData: SessionRating? = null
    /**
     * Set by setSettingData. A null value leaves the scale type, limit and scale-point lists null,
     * so the label chains are skipped and the label text stays unset.
     */
    private var programSettingResponse: ProgramSettingResponse? = null
    /**
     * Holds the SloRatingAdapter built from ratingData for itemList. It is replaced each time the
     * personal panel is filled.
     */
    private var scalePointAdapter: SloRatingAdapter? = null

    /**
     * Panel selector set by setMode. 1 shows constraintForHiddenData, 2 shows
     * constraintForClassRatingPoints, and 0 (the default) or any other value shows
     * constraintForPoints.
     */
    private var mode: Int = 0

    override fun initViews() {
    }

    override fun getBinder(): (DormeViaViewModel) -> Unit = {}

    override val viewModel: DormeViaViewModel get() = dormeViaViewModel

    /**
     * The three setters only store values. They must be called before the view is created, because
     * onViewCreated reads the fields once and nothing re-binds the panel when they change later.
     */
    fun setData(entity: SessionRating?) {
        ratingData = entity
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setSettingData(entity: ProgramSettingResponse?) {
        this.programSettingResponse = entity
    }

    /**
     * Each branch makes exactly one of the three containers visible, hides the other two, and then
     * fills that container's texts. The rounded rating drives both the label lookup and the number
     * shown in the header line.
     */
    @SuppressLint("LongLogTag", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (rotation, restore): the setter-only fields are lost.
        if (savedInstanceState != null) return dismiss()

        when (mode) {
            // Mode 1 only toggles visibility. No rating or settings data is read, so null fields
            // cause no error here.
            1 -> {
                binding.constraintForHiddenData.show()
                binding.constraintForPoints.setGone()
                binding.constraintForClassRatingPoints.setGone()
            }
            2 -> {
                binding.constraintForClassRatingPoints.show()
                binding.constraintForPoints.setGone()
                binding.constraintForHiddenData.setGone()
                // !! throws if ratingData, othersRating or sloRating is null. Math.round returns a
                // Long, and dividing by 10.0 gives a Double with one decimal, e.g. 3.04 -> 30.4 ->
                // 30 -> 3.0.
                val displaySLORatingOthers =
                    Math.round(ratingData?.othersRating?.sloRating!! * 10.0) / 10.0
                // The limit's lower bound as a string. "1" selects the one-based label mapping;
                // anything else selects the zero-based mapping, including null when the settings
                // or the limit are missing.
                val fromLimit =
                    programSettingResponse?.programSettingData?.selfEvaluationSurvey?.limit?.from?.toString()

                val ratingScaleForSurvey =
                    programSettingResponse?.programSettingData?.rattingScaleForSurvey
                // String?.equals is null-safe, so a missing scale type counts as not independent
                // and falls through to the program-level scale points.
                if (ratingScaleForSurvey.equals("independent")) {
                    bindOthersRating(displaySLORatingOthers, fromLimit)
                } else {
                    val checkingScore = fromLimit
                    val scalePointsAllow = programSettingResponse?.programSettingData?.scalePointStatus
                    // Only a "saved" status fills this panel. Otherwise the class panel stays
                    // visible with none of its texts set, including the header and attendance
                    // lines below.
                    if (scalePointsAllow.equals("saved")) {

                        val scalePoints = programSettingResponse?.programSettingData?.scalePoints
                        // Indexes up to 4 are read, so a list with fewer than five entries throws
                        // IndexOutOfBoundsException once a rating reaches a missing index.
                        if (!scalePoints.isNullOrEmpty()) {
                            // Zero-based mapping. A rating between k and k+1 (k from 0 to 3) shows
                            // "label k To label k+1", and a whole rating from 0.0 to 4.0 is then
                            // overwritten with the single label at that index. For example, 2.5
                            // shows "label 2 To label 3", while 3.0 first gets "label 3 To label
                            // 4" and then ends as label 3.
                            if (!checkingScore.equals("1")) {
                                if (displaySLORatingOthers < 1.0) {
                                    binding.detailText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 2.0) {
                                    binding.detailText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 3.0) {
                                    binding.detailText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 4.0) {
                                    binding.detailText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                                }
                                // Runs after the range chain, so for a whole rating the single
                                // label overwrites the range text set just before.
                                if (displaySLORatingOthers == 0.0) {
                                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 1.0) {
                                    binding.detailText.setText(scalePoints[1]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 2.0) {
                                    binding.detailText.setText(scalePoints[2]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 3.0) {
                                    binding.detailText.setText(scalePoints[3]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 4.0) {
                                    binding.detailText.setText(scalePoints[4]?.scalePointSurveyValue)
                                }
                            } else {
                                // One-based mapping. Below 1.0 shows label 0 alone, and a rating
                                // between k and k+1 (k from 1 to 4) shows "label k-1 To label k".
                                // A whole rating from 1.0 to 5.0 is then overwritten with label
                                // r-1. For example, 2.5 shows "label 1 To label 2" and 5.0 shows
                                // label 4.
                                if (displaySLORatingOthers < 1.0) {
                                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers < 2.0) {
                                    binding.detailText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 3.0) {
                                    binding.detailText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 4.0) {
                                    binding.detailText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                                } else if (displaySLORatingOthers < 5.0) {
                                    binding.detailText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                                }
                                if (displaySLORatingOthers == 1.0) {
                                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 2.0) {
                                    binding.detailText.setText(scalePoints[1]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 3.0) {
                                    binding.detailText.setText(scalePoints[2]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 4.0) {
                                    binding.detailText.setText(scalePoints[3]?.scalePointSurveyValue)
                                } else if (displaySLORatingOthers == 5.0) {
                                    binding.detailText.setText(scalePoints[4]?.scalePointSurveyValue)
                                }
                            }
                        }


                        // Header line: deliverySymbol and the orDefault value of deliveryNo,
                        // joined with no separator (the empty template adds nothing), then the
                        // class title and the rounded rating. For example, symbol "D", number 3
                        // and rating 2.5 give "D3 - <title> - 2.5".
                        binding.statusText.setText("${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()} - ${resources.getString(ResourceIds.classRatingTitle)} - $displaySLORatingOthers")
                        binding.labelText.setText(resources.getString(ResourceIds.classRatingLabel))
                        // Attendance is shown as attendedCount / noOfStudent, e.g. "12 / 30".
                        binding.titleText.setText("${ratingData?.othersRating?.attendedCount} / ${ratingData?.othersRating?.noOfStudent}")

                    }
                }

            }
            else -> {
                // Fills the personal panel from userRating. Unlike mode 2 there is no
                // scalePointStatus check, so the header, subtitle and rating list are set whenever
                // the scale type is not independent, even when no label is chosen.
                binding.constraintForPoints.show()
                binding.constraintForHiddenData.setGone()
                binding.constraintForClassRatingPoints.setGone()
                // roundToInt gives the same one-decimal value as Math.round, e.g. 1.97 -> 19.7 ->
                // 20 -> 2.0. It throws IllegalArgumentException if the product is NaN.
                val displaySLORating =
                    (ratingData?.userRating?.sloRating!! * 10.0).roundToInt() / 10.0
                val fromLimit =
                    programSettingResponse?.programSettingData?.selfEvaluationSurvey?.limit?.from?.toString()

                val ratingScaleForSurvey = programSettingResponse?.programSettingData?.rattingScaleForSurvey
                if (ratingScaleForSurvey.equals("independent") ) {
                    bindUserRating(displaySLORating, fromLimit)
                } else {
                    val checkingScore = fromLimit
                    val scalePoints = programSettingResponse?.programSettingData?.scalePoints
                    // The same zero-based mapping as the class panel, but written to valueText
                    // from programSettingData.scalePoints. The limit check and the non-empty check
                    // are nested in the opposite order, which does not change which text results.
                    if (!checkingScore.equals("1")) {
                        if (!scalePoints.isNullOrEmpty()) {
                            if (displaySLORating < 1.0) {
                                binding.valueText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 2.0) {
                                binding.valueText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 3.0) {
                                binding.valueText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 4.0) {
                                binding.valueText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                            }
                            if (displaySLORating == 0.0) {
                                binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                            } else if (displaySLORating == 1.0) {
                                binding.valueText.setText(scalePoints[1]?.scalePointSurveyValue)
                            } else if (displaySLORating == 2.0) {
                                binding.valueText.setText(scalePoints[2]?.scalePointSurveyValue)
                            } else if (displaySLORating == 3.0) {
                                binding.valueText.setText(scalePoints[3]?.scalePointSurveyValue)
                            } else if (displaySLORating == 4.0) {
                                binding.valueText.setText(scalePoints[4]?.scalePointSurveyValue)
                            }
                        }
                    } else {
                        // One-based mapping to valueText. For example, 3.0 ends as label 2 and 3.5
                        // as "label 2 To label 3".
                        if (!scalePoints.isNullOrEmpty()) {
                            if (displaySLORating < 1.0) {
                                binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                            } else if (displaySLORating < 2.0) {
                                binding.valueText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 3.0) {
                                binding.valueText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 4.0) {
                                binding.valueText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                            } else if (displaySLORating < 5.0) {
                                binding.valueText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                            }
                            if (displaySLORating == 1.0) {
                                binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                            } else if (displaySLORating == 2.0) {
                                binding.valueText.setText(scalePoints[1]?.scalePointSurveyValue)
                            } else if (displaySLORating == 3.0) {
                                binding.valueText.setText(scalePoints[2]?.scalePointSurveyValue)
                            } else if (displaySLORating == 4.0) {
                                binding.valueText.setText(scalePoints[3]?.scalePointSurveyValue)
                            } else if (displaySLORating == 5.0) {
                                binding.valueText.setText(scalePoints[4]?.scalePointSurveyValue)
                            }
                        }
                    }


                    // Header and subtitle both embed the delivery symbol and number. The subtitle
                    // puts its resource string first, e.g. "<subtitle> D3".
                    binding.actionText.setText("${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()} - ${resources.getString(ResourceIds.userRatingTitle)} - $displaySLORating")
                    binding.subtitleText.setText("${resources.getString(ResourceIds.userRatingSubtitle)} ${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()}")

                    // A new adapter is built from the whole ratingData on every fill and attached
                    // to itemList. It is set only in the personal-panel paths, never for the class
                    // panel.
                    scalePointAdapter =
                        SloRatingAdapter(ratingData, requireContext())
                    binding.itemList.adapter = scalePointAdapter

                }
            }
        }


    }

    /**
     * Fills the personal panel for the independent scale type, taking labels from
     * selfEvaluationSurvey.scalePoints. intSloRating, already rounded by the caller, picks the
     * label. The header number is recomputed from ratingData with Math.round, which yields the
     * same one-decimal value, and !! throws if userRating or its sloRating is null.
     */
    @SuppressLint("SetTextI18n")
    private fun bindUserRating(intSloRating: Double, limitFromValue: String?) {
        val displaySLORating =
            Math.round(ratingData?.userRating?.sloRating!! * 10.0) / 10.0
        val checkingScore =
            limitFromValue
        val scalePoints = programSettingResponse?.programSettingData?.selfEvaluationSurvey?.scalePoints
        // Zero-based mapping, identical to the default branch. For example, 0.4 shows "label 0 To
        // label 1" and 4.0 shows label 4.
        if (!checkingScore.equals("1")) {
            if (!scalePoints.isNullOrEmpty()) {
                if (intSloRating < 1.0) {
                    binding.valueText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                } else if (intSloRating < 2.0) {
                    binding.valueText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                } else if (intSloRating < 3.0) {
                    binding.valueText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                } else if (intSloRating < 4.0) {
                    binding.valueText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                }
                if (intSloRating == 0.0) {
                    binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating == 1.0) {
                    binding.valueText.setText(scalePoints[1]?.scalePointSurveyValue)
                } else if (intSloRating == 2.0) {
                    binding.valueText.setText(scalePoints[2]?.scalePointSurveyValue)
                } else if (intSloRating == 3.0) {
                    binding.valueText.setText(scalePoints[3]?.scalePointSurveyValue)
                } else if (intSloRating == 4.0) {
                    binding.valueText.setText(scalePoints[4]?.scalePointSurveyValue)
                }
            }
        } else {
            // One-based mapping. For example, 0.6 shows label 0 alone and 4.2 shows "label 3 To
            // label 4".
            if (!scalePoints.isNullOrEmpty()) {
                if (intSloRating < 1.0) {
                    binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating < 2.0) {
                    binding.valueText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                } else if (intSloRating < 3.0) {
                    binding.valueText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                } else if (intSloRating < 4.0) {
                    binding.valueText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                } else if (intSloRating < 5.0) {
                    binding.valueText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                }
                if (intSloRating == 1.0) {
                    binding.valueText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating == 2.0) {
                    binding.valueText.setText(scalePoints[1]?.scalePointSurveyValue)
                } else if (intSloRating == 3.0) {
                    binding.valueText.setText(scalePoints[2]?.scalePointSurveyValue)
                } else if (intSloRating == 4.0) {
                    binding.valueText.setText(scalePoints[3]?.scalePointSurveyValue)
                } else if (intSloRating == 5.0) {
                    binding.valueText.setText(scalePoints[4]?.scalePointSurveyValue)
                }
            }
        }

        // The header and subtitle are set after the label chains whether or not any scale points
        // exist, so they appear even when valueText is left unset.
        binding.actionText.setText("${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()} - ${resources.getString(ResourceIds.userRatingTitle)} - $displaySLORating")
        binding.subtitleText.setText("${resources.getString(ResourceIds.userRatingSubtitle)} ${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()}")

        // Same adapter setup as the default branch: a fresh SloRatingAdapter over ratingData
        // replaces any previous one on itemList.
        scalePointAdapter =
            SloRatingAdapter(ratingData, requireContext())
        binding.itemList.adapter = scalePointAdapter
    }

    /**
     * Class-panel counterpart for the independent scale type, writing labels to detailText from
     * selfEvaluationSurvey.scalePoints. Unlike mode 2's own path it has no scalePointStatus check,
     * so the header, label and attendance lines are always set. The header value is recomputed
     * from othersRating with roundToInt.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOthersRating(intSloRating: Double, limit_from_value: String?) {
        val displaySLORating =
            (ratingData?.othersRating?.sloRating!! * 10.0).roundToInt() / 10.0
        val checkingScore =
            limit_from_value
        val scalePoints = programSettingResponse?.programSettingData?.selfEvaluationSurvey?.scalePoints
        // Null or empty self-evaluation scale points skip only the label. The three lines after
        // this block are still filled, and a list shorter than five entries throws once a rating
        // reaches a missing index.
        if (!scalePoints.isNullOrEmpty()) {
            // Zero-based mapping. For example, 1.5 shows "label 1 To label 2" and 2.0 ends as
            // label 2 after the exact-value chain overwrites the range.
            if (!checkingScore.equals("1")) {
                if (intSloRating < 1.0) {
                    binding.detailText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                } else if (intSloRating < 2.0) {
                    binding.detailText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                } else if (intSloRating < 3.0) {
                    binding.detailText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                } else if (intSloRating < 4.0) {
                    binding.detailText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                }
                if (intSloRating == 0.0) {
                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating == 1.0) {
                    binding.detailText.setText(scalePoints[1]?.scalePointSurveyValue)
                } else if (intSloRating == 2.0) {
                    binding.detailText.setText(scalePoints[2]?.scalePointSurveyValue)
                } else if (intSloRating == 3.0) {
                    binding.detailText.setText(scalePoints[3]?.scalePointSurveyValue)
                } else if (intSloRating == 4.0) {
                    binding.detailText.setText(scalePoints[4]?.scalePointSurveyValue)
                }
            } else {

                // One-based mapping. For example, 0.3 shows label 0 alone, 3.7 shows "label 2 To
                // label 3", and 1.0 ends as label 0.
                if (intSloRating < 1.0) {
                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating < 2.0) {
                    binding.detailText.setText("${scalePoints[0]?.scalePointSurveyValue} To ${scalePoints[1]?.scalePointSurveyValue}")
                } else if (intSloRating < 3.0) {
                    binding.detailText.setText("${scalePoints[1]?.scalePointSurveyValue} To ${scalePoints[2]?.scalePointSurveyValue}")
                } else if (intSloRating < 4.0) {
                    binding.detailText.setText("${scalePoints[2]?.scalePointSurveyValue} To ${scalePoints[3]?.scalePointSurveyValue}")
                } else if (intSloRating < 5.0) {
                    binding.detailText.setText("${scalePoints[3]?.scalePointSurveyValue} To ${scalePoints[4]?.scalePointSurveyValue}")
                }
                if (intSloRating == 1.0) {
                    binding.detailText.setText(scalePoints[0]?.scalePointSurveyValue)
                } else if (intSloRating == 2.0) {
                    binding.detailText.setText(scalePoints[1]?.scalePointSurveyValue)
                } else if (intSloRating == 3.0) {
                    binding.detailText.setText(scalePoints[2]?.scalePointSurveyValue)
                } else if (intSloRating == 4.0) {
                    binding.detailText.setText(scalePoints[3]?.scalePointSurveyValue)
                } else if (intSloRating == 5.0) {
                    binding.detailText.setText(scalePoints[4]?.scalePointSurveyValue)
                }
            }
        }


        // The header uses the class title, unlike the personal panel's user title. labelText and
        // titleText give the class label and the attendance count, e.g. "12 / 30".
        binding.statusText.setText("${ratingData?.deliverySymbol}${""}${ratingData?.deliveryNo.orDefault()} - ${resources.getString(ResourceIds.classRatingTitle)} - $displaySLORating")
        binding.labelText.setText(resources.getString(ResourceIds.classRatingLabel))
        binding.titleText.setText("${ratingData?.othersRating?.attendedCount} / ${ratingData?.othersRating?.noOfStudent}")
    }


}
