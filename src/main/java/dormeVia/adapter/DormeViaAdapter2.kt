/*
 * Binds each SessionRating into a RecyclerView row that shows a delivery header, the topic, the
 * user's session rating and the others' rating, each rounded to one decimal. A row with no user
 * rating shows an underlined prompt instead, and taps on it go to the rating callback. The
 * benchmarks in the current ProgramSettingResponse are sorted ascending by maxValue in place and
 * then used to tint arrow icons beside each rating, which show only when the chosen benchmark
 * status is "saved". updateItems swaps the list and the settings together and rebinds every row.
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
import app.ui.orDefault
import app.ui.setGone
import app.ui.show
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import learning.outcome.SessionRating
import java.util.Collections
import kotlin.math.roundToInt

/**
 * status decides whether a row without a user rating stays tappable. onViewLongPressClick receives
 * the item and a code: 1 for the quiz icon, 2 for the quiz text and 3 for a rated session text.
 */
class DormeViaAdapter2(
    private var programSettingResponse: ProgramSettingResponse?,
    private var list: ArrayList<SessionRating>?,
    private val context: Context,
    private val status: Boolean,
    private val onViewLongPressClick: (SessionRating?, Int) -> Unit,
    private val onViewRatingPressClick: (SessionRating?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0
    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedItem = list?.get(position)
        val programSettingData = programSettingResponse?.programSettingData

        bindItem(
            holder as ScoreViewHolder,
            selectedItem,
            position,
            programSettingData
        )
    }

    /**
     * viewType is ignored, so every type inflates the same layout into a ScoreViewHolder, which
     * the cast in onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.layout_items_session_lo,
                parent,
                false
            )
        return ScoreViewHolder(view)
    }

    inner class ScoreViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val headerText: AppCompatTextView = item.findViewById(ViewIds.uiTvChatHeader)
        val staffIdText: AppCompatTextView = item.findViewById(ViewIds.uiTvStaffId)
        val sesPointText: AppCompatTextView = item.findViewById(ViewIds.uiSesPoint)
        val quizPointText: AppCompatTextView = item.findViewById(ViewIds.uiQuizPoint)
        val quizPointIcon: AppCompatImageView = item.findViewById(ViewIds.uiIvQuizPoint)
        val sesArrow: AppCompatImageView = item.findViewById(ViewIds.uiIvSesArrow)
        val quizArrow: AppCompatImageView = item.findViewById(ViewIds.uiIvQuizArrow)
    }

    @SuppressLint("SetTextI18n")
    private fun bindItem(
        holder: ScoreViewHolder,
        modelItem: SessionRating?,
        position: Int,
        programSettingData: ProgramSettingData?
    ) {
        try {
            // A string template prints a null value as "null", so a missing deliverySymbol shows
            // up as that text.
            holder.headerText.text = "${modelItem?.deliverySymbol}${modelItem?.deliveryNo.orDefault()}"
            holder.staffIdText.text = modelItem?.deliveryTopic

            // Update session rating (holder.sesPointText)
            if (modelItem?.userRating?.sloRating != null) {
                holder.quizPointText.show()
                holder.quizPointIcon.setGone()
                holder.sesPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.ratingText
                    )
                )
                holder.quizPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.ratingText
                    )
                )

                // Rounds to one decimal by scaling by ten, rounding to an Int and dividing back,
                // so 4.27 becomes 42.7, then 43, then 4.3.
                val roundedValue = (modelItem.userRating?.sloRating!! * 10.0).roundToInt() / 10.0
                holder.sesPointText.text = roundedValue.toString()

                // Update quiz rating (holder.quizPointText)
                val roundedQuizValue = modelItem.othersRating?.sloRating?.let { (it * 10.0).roundToInt() / 10.0 }
                // A missing others' rating gives an empty text rather than "null".
                holder.quizPointText.text = roundedQuizValue?.toString().orEmpty()
                if (roundedQuizValue == null) {
                    // Without the class's rating, the icon shows in place of the quiz text.
                    holder.quizPointText.setGone()
                    holder.quizPointIcon.show()
                    holder.quizPointIcon.setImageResource(IconIds.quizPointIcon)
                }

                // Handle Benchmark for Session
                val benchMarkStatus = if (programSettingData?.benchMarkForSurveyAndActivities == "common") {
                    programSettingData.benchMarkStatus
                } else {
                    programSettingData?.selfEvaluationSurvey?.benchMarkStatus
                }

                val benchMarks = programSettingData?.benchMarks
                var isHighestSes = false
                var isHighestQuiz = false

                // With no benchmarks the arrows' visibility is not touched in this branch, so they
                // keep whatever state they already had.
                if (!benchMarks.isNullOrEmpty()) {
                    val benchMarkList = programSettingData?.benchMarks
                    if (benchMarkList != null && benchMarkList.size > 1) {
                        // The sort works in place on the settings object's own list, so every bind
                        // reorders the same shared list.
                        Collections.sort(benchMarkList, BenchMarkComparator())
                    }
                    if (benchMarkList != null) {
                        // The comparator sorts highest first, and reversing that gives ascending
                        // maxValue order, for example 2, 3.5, 5. findClosestBenchMark depends on
                        // this order.
                        Collections.reverse(benchMarkList)
                    }

                    // A null maxValue throws here, and the catch at the end leaves the row only
                    // partly bound.
                    val highestMaxValueSes = benchMarkList?.maxOf { it.maxValue!! }


                    // With ascending maxValues 2, 3.5 and 5, a rating of 3.2 picks the 3.5
                    // benchmark.
                    val closestBenchmarkSes = benchMarkList?.let { findClosestBenchMark(it, modelItem.userRating?.sloRating!!) }
                    val closestBenchmarkQuiz = modelItem.othersRating?.sloRating?.let { rating -> benchMarkList?.let { findClosestBenchMark(it, rating) } }
                        // A rating at or above the top maxValue counts as highest. With a top of
                        // 5, a rating of 5.0 gets the top icon and 4.1 gets the arrow colored by
                        // the 5 benchmark.
                        if (highestMaxValueSes!! <= modelItem.userRating?.sloRating!!
                    ) isHighestSes = true

                        // The quiz rating is checked against the same top maxValue as the session
                        // rating.
                        if (modelItem.othersRating?.sloRating?.let { highestMaxValueSes <= it } == true
                    ) isHighestQuiz = true

                    // Update visibility based on benchmark status
                    if (benchMarkStatus != "saved") {
                        holder.sesArrow.setGone()
                        holder.quizArrow.setGone()
                    } else {
                        holder.sesArrow.show()
                        // The quiz arrow needs a rounded quiz value, so it stays hidden when there
                        // is no others' rating.
                        if (roundedQuizValue != null) holder.quizArrow.show() else holder.quizArrow.setGone()

                        if (isHighestSes) {
                            // Picks the benchmark whose maxValue equals the top maxValue.
                            val userBenchMark =
                                findExactBenchMark(benchMarkList!!, highestMaxValueSes)
                            // MULTIPLY mode multiplies the icon's pixels by the benchmark color,
                            // which tints the drawable.
                            holder.sesArrow.setColorFilter(
                                getColor(userBenchMark),
                                PorterDuff.Mode.MULTIPLY
                            )
                            holder.sesArrow.setImageResource(IconIds.benchmarkTop)
                        } else {
                            holder.sesArrow.setColorFilter(
                                getColor(closestBenchmarkSes),
                                PorterDuff.Mode.MULTIPLY
                            )
                            holder.sesArrow.setImageResource(IconIds.benchmarkArrow)
                        }

                        // Uses the same top-icon rule as the session arrow, with the same top
                        // benchmark color.
                        if (isHighestQuiz) {
                            val othersBenchMark =
                                findExactBenchMark(benchMarkList!!, highestMaxValueSes)
                            holder.quizArrow.setColorFilter(
                                getColor(othersBenchMark),
                                PorterDuff.Mode.MULTIPLY
                            )
                            holder.quizArrow.setImageResource(IconIds.benchmarkTop)
                        } else {
                            holder.quizArrow.setColorFilter(
                                getColor(closestBenchmarkQuiz),
                                PorterDuff.Mode.MULTIPLY
                            )
                            holder.quizArrow.setImageResource(IconIds.benchmarkArrow)
                        }
                    }
                }


            } else {
                // No rating yet: show an underlined prompt to rate
                holder.quizPointIcon.show()
                holder.quizPointText.setGone()

                holder.quizPointIcon.setImageResource(IconIds.quizPointIcon)
                // Set as plain text first so its length can bound the span, which underlines the
                // whole prompt.
                holder.sesPointText.text = context.getString(ResourceIds.ratePrompt)
                val spannableString = SpannableString(holder.sesPointText.text)
                spannableString.setSpan(UnderlineSpan(), 0, holder.sesPointText.text.length, 0)
                holder.sesPointText.text = spannableString
                holder.sesPointText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.linkText
                    )
                )

                holder.quizArrow.setGone()
                holder.sesArrow.setGone()

            }
            // Clicks read list?.get(position) when they fire, so they use whatever list
            // updateItems has set by then.
            holder.quizPointIcon.setOnClickListener {
                onViewLongPressClick(list?.get(position), 1)
            }

            holder.quizPointText.setOnClickListener {
                onViewLongPressClick(list?.get(position), 2)
            }
            // A disabled view does not deliver clicks, so with status false the rating callback is
            // not reached even though a listener is set.
            if (modelItem?.userRating?.sloRating == null) {
                if (!status) {
                    holder.sesPointText.alpha = 0.4f
                    holder.sesPointText.isEnabled = false
                }
                holder.sesPointText.setOnClickListener {
                    onViewRatingPressClick(list?.get(position))
                }
            } else {
                holder.sesPointText.alpha = 1f
                holder.sesPointText.isEnabled = true
                holder.sesPointText.setOnClickListener {
                    onViewLongPressClick(list?.get(position), 3)
                }
            }



        } catch (e: Exception) {
            // Any failure during binding, such as a null maxValue, is only printed. Views set
            // before the failure keep their new state.
            e.printStackTrace()
        }
    }

    /**
     * Maps the four known colorCode strings to colors. A null benchmark or any other code gives
     * the default color.
     */
    private fun getColor(closestBenchmark: BenchMarks?): Int {
        return when (closestBenchmark?.colorCode) {
            "red" -> ContextCompat.getColor(context, ColorRes.benchmarkRed)
            "green" -> ContextCompat.getColor(context, ColorRes.benchmarkGreen)
            "orange" -> ContextCompat.getColor(context, ColorRes.benchmarkOrange)
            "purple" -> ContextCompat.getColor(context, ColorRes.benchmarkPurple)
            else -> ContextCompat.getColor(
                context,
                ColorRes.benchmarkDefault
            )
        }
    }

    /**
     * Returns the first benchmark, in list order, whose maxValue is at least feedbackValue. If none
     * qualifies, it returns a fresh BenchMarks(). Any null maxValue throws.
     */
    private fun findClosestBenchMark(
        benchMarksList: ArrayList<BenchMarks>,
        feedbackValue: Double
    ): BenchMarks? {
        var maxLessThanOrEqual: BenchMarks? = BenchMarks()
        var minGreaterThanOrEqual: BenchMarks? = BenchMarks()
        // The first loop breaks on the first qualifying entry, so in ascending order it finds the
        // smallest band that holds the value.
        for (benchMark in benchMarksList) {
            if (feedbackValue <= benchMark.maxValue!!) {
                maxLessThanOrEqual = benchMark
                break
            }
        }
        for (benchMark in benchMarksList) {
            if (feedbackValue >= benchMark.maxValue!!) {
                minGreaterThanOrEqual = benchMark
            }
        }

        return if (maxLessThanOrEqual == null) minGreaterThanOrEqual else maxLessThanOrEqual

    }

    /**
     * Returns the last entry whose maxValue equals feedbackValue exactly as a Double, because the
     * loop does not break. If nothing matches, it returns a fresh BenchMarks(). A null maxValue
     * throws.
     */
    private fun findExactBenchMark(
        benchMarksList: ArrayList<BenchMarks>,
        feedbackValue: Double
    ): BenchMarks? {
        var matchingBenchMark: BenchMarks? = BenchMarks()
        for (benchMark in benchMarksList) {
            if (feedbackValue == benchMark.maxValue!!) {
                matchingBenchMark = benchMark
            }
        }
        return matchingBenchMark
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        selectedList: ArrayList<SessionRating>,
        programSettingResponse: ProgramSettingResponse?
    ) {
        // Replaces the list reference rather than copying it. The new settings' benchmarks get
        // sorted in place on the next bind.
        list = selectedList
        this.programSettingResponse = programSettingResponse
        // Rebinds every row, which resets the click listeners and the arrow tints from the new
        // data.
        notifyDataSetChanged()
    }

    // Orders benchmarks by maxValue, highest first
    class BenchMarkComparator : Comparator<BenchMarks> {
        /**
         * compareValues treats null as smaller than any value, and the swapped arguments give
         * descending order, so null maxValues end up last before the reverse.
         */
        override fun compare(t1: BenchMarks, t2: BenchMarks): Int {
            return compareValues(
                t2.maxValue,
                t1.maxValue
            )
        }
    }
}
