/*
 * Binds a list of learning-outcome ratings into rows that show the student's own rating, the
 * others' rating and, when benchmarks apply, coloured arrow icons. onBindViewHolder hands each
 * row's SloRating and the current program settings to bindItem. bindItem picks the header label
 * and the rated or unrated layout, and takes benchmark colours from the lookup helpers below it.
 * Taps on a row's three views become calls to the constructor callbacks, either with a numeric
 * code or routed to the rating callback. updateData swaps the list and settings and redraws every
 * row.
 */
package dormeVia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.IconIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.setGone
import app.ui.show
import app.ui.util.findProgramListLabel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.surveycourses.Course
import learning.outcome.SloRating
import kotlin.math.roundToInt

/**
 * status decides whether an unrated row's rate text stays tappable, and each callback gets the
 * row's item read from modelItems at click time.
 */
class DormeViaAdapter(
    courseBundle: Course?,
    programSettingResponse: ProgramSettingResponse?,
    list: ArrayList<SloRating>?,
    private val context: Context,
    private val status: Boolean,
    private val onViewLongPressClick: (SloRating?, Int) -> Unit,
    private val onViewRatingPressClick: (SloRating?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var course: Course? = courseBundle
    private var programSettingResponse: ProgramSettingResponse? = programSettingResponse
    /**
     * Read by position during binding and clicks; null means zero rows.
     */
    private var modelItems: ArrayList<SloRating>? = list

    /**
     * Each view is looked up once per inflated row, and a missing id makes the non-null property
     * throw when the holder is created.
     */
    inner class DormeViaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chatHeaderText: AppCompatTextView = view.findViewById(ViewIds.uiTvChatHeader)
        val staffIdText: AppCompatTextView = view.findViewById(ViewIds.uiTvStaffId)
        val sesPointText: AppCompatTextView = view.findViewById(ViewIds.uiSesPoint)
        val quizPointText: AppCompatTextView = view.findViewById(ViewIds.uiQuizPoint)
        val quizPointIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvQuizPoint)
        val sesArrowIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvSesArrow)
        val quizArrowIcon: AppCompatImageView = view.findViewById(ViewIds.uiIvQuizArrow)
    }

    /**
     * Fills one row in three stages: header and name, then the rated or unrated scores with
     * optional benchmark arrows, then the click listeners that fit the row's rated state.
     */
    @SuppressLint("SetTextI18n")
    private fun bindItem(
        holder: DormeViaViewHolder,
        modelItem: SloRating?,
        position: Int,
        programSettingData: ProgramSettingData?,
    ) {

        // Any exception while binding is caught and printed, including the !! reads of
        // maxValue below. The row then keeps whatever was set before the throw,
        // and the click listeners further down are not attached.
        try {
            // The label lookup runs only when the course has a program id; otherwise the header
            // uses the string resource prefix.
            val programListLabel = course?.courseDetails?._programId?.let { programId ->
                findProgramListLabel(context, programId)
            }

            // With label slo "SLO", deliverySymbol "L" and sloNo 3, the header reads "SLO L3".
            holder.chatHeaderText.text = programListLabel?.let {
                "${it.slo} ${modelItem?.deliverySymbol}${modelItem?.sloNo}"
            } ?: "${context.getString(ResourceIds.file_size)} ${modelItem?.deliverySymbol}${modelItem?.sloNo}"

            holder.staffIdText.text = modelItem?.sloName

            // Unrated row: underlined prompt text, no scores or arrows, only the cloud icon.
            if (modelItem?.userRating?.sloRating == null) {
                holder.sesPointText.text = context.getString(ResourceIds.lblMainRate)
                val rateNowText = SpannableString(holder.sesPointText.text)
                rateNowText.setSpan(
                    UnderlineSpan(), 0, holder.sesPointText.text.length, 0
                )
                holder.sesPointText.text = rateNowText
                holder.sesPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.colorNotRated
                    )
                )
                setGone(holder.quizPointText)
                setGone(holder.quizArrowIcon)
                setGone(holder.sesArrowIcon)
                show(holder.quizPointIcon)
                holder.quizPointIcon.setImageResource(IconIds.ic_cloud_slash)
            } else {
                show(holder.quizPointText)
                setGone(holder.quizPointIcon)
                holder.sesPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.colorRated
                    )
                )
                holder.quizPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.colorRated
                    )
                )
                // Rounds to one decimal: 3.46 becomes 34.6, which rounds to 35 and then to 3.5.
                val ses: Double =
                    (modelItem.userRating?.sloRating!! * 10).roundToInt() / 10.0
                holder.sesPointText.text = ses.toString()

                // Without an others' rating, the others' score is hidden and the cloud icon shows.
                val othersSloRating = modelItem.othersRating?.sloRating
                if (othersSloRating != null) {
                    val quiz: Double =
                        (othersSloRating * 10).roundToInt() / 10.0
                    holder.quizPointText.text = quiz.toString()
                } else {
                    setGone(holder.quizPointText)
                    show(holder.quizPointIcon)
                    holder.quizPointIcon.setImageResource(IconIds.ic_cloud_slash)
                }

                // For "common", the program-level status is used; otherwise the self-evaluation
                // survey's own status applies.
                val benchMarkStatus =
                    if (programSettingData?.benchMarkForSurveyAndActivities == "common"
                    ) programSettingData.benchMarkStatus else programSettingData?.selfEvaluationSurvey?.benchMarkStatus

                val benchMarks = programSettingData?.benchMarks
                // Sorting highest first and then reversing leaves the list ascending by maxValue.
                // This is the shared list inside programSettingData, changed in place on every
                // bind.
                if (!benchMarks.isNullOrEmpty()) {
                    if (benchMarks.size > 1) benchMarks.sortWith(BenchMarksComparator())
                    benchMarks.reverse()
                    // A null maxValue throws here, and the catch below stops the row's binding.
                    val maxBenchMark = benchMarks.maxOf { it.maxValue!! }
                    // Scans the ascending list, so with maxValues 2, 3.5 and 5 a rating of 3.2
                    // maps to the 3.5 entry.
                    val yourBench = findBenchMarkAtOrBelow(
                        benchMarks, modelItem.userRating?.sloRating!!
                    )
                    val yourBenchOthers = othersSloRating?.let {
                        findBenchMarkAtOrBelow(benchMarks, it)
                    }
                    // A row with no others' rating never counts as at the maximum.
                    val isQuizMax = othersSloRating != null && maxBenchMark <= othersSloRating
                    val isSesMax = maxBenchMark <= modelItem.userRating?.sloRating!!

                    // Only "saved" shows arrows; any other or null status hides both. With an
                    // empty benchmark list this block is skipped, and the arrows keep their
                    // visibility from the layout or an earlier bind.
                    when (benchMarkStatus) {
                        "saved" -> {
                            show(holder.sesArrowIcon)
                            if (othersSloRating != null) show(holder.quizArrowIcon) else setGone(holder.quizArrowIcon)
                            // Equality counts as reaching the top: with top maxValue 5, a rating
                            // of 5 gets the success icon.
                            if (isSesMax) {
                                // The colour comes from the entry with the top maxValue, also for
                                // a rating above it.
                                val maxBench = findBenchMarkExact(
                                    benchMarks,
                                    maxBenchMark
                                )
                                val color: Int = getColorForBench(maxBench)
                                holder.sesArrowIcon.setColorFilter(
                                    color,
                                    PorterDuff.Mode.MULTIPLY
                                )
                                holder.sesArrowIcon.setImageResource(IconIds.ic_success)
                            } else {
                                // Here the rating is below the top maxValue, so
                                // findBenchMarkAtOrBelow always finds a real entry.
                                val color: Int = getColorForBench(yourBench)
                                holder.sesArrowIcon.setColorFilter(
                                    color,
                                    PorterDuff.Mode.MULTIPLY
                                )
                                holder.sesArrowIcon.setImageResource(IconIds.ic_arrow_up)
                            }
                            if (isQuizMax) {
                                val maxBench = findBenchMarkExact(
                                    benchMarks,
                                    maxBenchMark
                                )
                                val color: Int = getColorForBench(maxBench)
                                holder.quizArrowIcon.setColorFilter(
                                    color,
                                    PorterDuff.Mode.MULTIPLY
                                )
                                holder.quizArrowIcon.setImageResource(IconIds.ic_success)
                            } else {
                                // A null others' rating gives a null bench and the default colour,
                                // but the quiz arrow is hidden in that case anyway.
                                val color: Int = getColorForBench(yourBenchOthers)
                                holder.quizArrowIcon.setColorFilter(
                                    color,
                                    PorterDuff.Mode.MULTIPLY
                                )
                                holder.quizArrowIcon.setImageResource(IconIds.ic_arrow_up)
                            }
                        }

                        else -> {
                            setGone(holder.sesArrowIcon)
                            setGone(holder.quizArrowIcon)
                        }
                    }
                }
            }

            // Codes passed to onViewLongPressClick: 1 for the cloud icon, 2 for the others' score,
            // 3 for a rated own score.
            holder.quizPointIcon.setOnClickListener {
                notifyPrimaryAction(position, it)
            }

            holder.quizPointText.setOnClickListener {
                notifySecondaryAction(position, it)
            }

            if (modelItem?.userRating?.sloRating == null) {
                // A disabled view does not deliver clicks, so the listener set below does nothing
                // while status is false.
                if (!status) {
                    holder.sesPointText.alpha = 0.4f
                    holder.sesPointText.isEnabled = false
                }
                holder.sesPointText.setOnClickListener {
                    notifyRatingAction(position, it)
                }
            } else {
                holder.sesPointText.alpha = 1f
                holder.sesPointText.isEnabled = true
                holder.sesPointText.setOnClickListener {
                    notifyTertiaryAction(position, it)
                }
            }
        } catch (e: Exception) {
            // The error is only printed, and the row stays partly bound.
            e.printStackTrace()
        }
    }

    private fun notifyPrimaryAction(position: Int, view: View) {
        onViewLongPressClick(
            modelItems?.get(position), 1
        )
    }

    private fun notifySecondaryAction(position: Int, view: View) {
        onViewLongPressClick(
            modelItems?.get(position), 2
        )
    }

    private fun notifyRatingAction(position: Int, view: View) {
        onViewRatingPressClick(
            modelItems?.get(position)
        )
    }

    private fun notifyTertiaryAction(position: Int, view: View) {
        onViewLongPressClick(
            modelItems?.get(position), 3
        )
    }

    /**
     * Maps the bench's colour name to a colour resource and resolves it to a colour int; unknown
     * or null names give the default colour.
     */
    private fun getColorForBench(yourBench: BenchMarks?): Int {
        return when (yourBench?.colorCode) {
            "orange" -> ColorRes.colorOrange
            "purple" -> ColorRes.colorPurple
            "red" -> ColorRes.colorRed
            "green" -> ColorRes.colorGreen
            else -> ColorRes.colorDefault
        }.let { colorResId ->
            ContextCompat.getColor(context, colorResId)
        }
    }

    // First bench mark in the list whose max value is not below the rating
    private fun findBenchMarkAtOrBelow(benchMarksList: ArrayList<BenchMarks>, sloRating: Double): BenchMarks {
        // If every maxValue is below the rating, the fresh BenchMarks() is returned.
        var result = BenchMarks()
        for (range in benchMarksList) {
            if (sloRating <= range.maxValue!!) {
                result = range
                break
            }
        }
        return result
    }

    // Last bench mark in the list whose max value equals the rating
    private fun findBenchMarkExact(benchMarksList: ArrayList<BenchMarks>, sloRating: Double): BenchMarks {
        // Called with maxBenchMark, which came from this list, so a match always exists.
        var result = BenchMarks()
        for (range in benchMarksList) {
            if (sloRating == range.maxValue!!) {
                result = range
            }
        }
        return result
    }

    // Orders bench marks by max value, highest first
    private class BenchMarksComparator : Comparator<BenchMarks> {
        override fun compare(o1: BenchMarks, o2: BenchMarks): Int {
            // Swapped arguments give descending order, and compareValues ranks null lowest, so
            // null maxValues sort last.
            return compareValues(o2.maxValue, o1.maxValue)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(selectedList: ArrayList<SloRating>, programSettingResponse: ProgramSettingResponse?) {
        // Replaces both list and settings, then rebinds every row, and listeners pick up the new
        // list.
        this.modelItems = selectedList
        this.programSettingResponse = programSettingResponse
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position
    }

    override fun getItemCount(): Int {
        return this.modelItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // also runs even when the settings are null, so bindItem still fills the row, just without
        // benchmark arrows.
        programSettingResponse?.programSettingData.also { programSettingData ->
            bindItem(
                holder as DormeViaViewHolder, modelItems?.get(position), position, programSettingData
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; every row inflates the same layout.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_learning_outcome, parent, false)
        return DormeViaViewHolder(view)
    }

}
