/*
 * Draws a line chart of the user's own ratings against class ratings for each delivery, with flat
 * benchmark lines and a detail card for the tapped point. The view model's LiveData lists are
 * copied into this activity's fields as they arrive. Only the benchMarks emission triggers
 * updateChart, so the chart is built from whatever titles, ratings and scale points are held at
 * that moment. updateChart turns each list into chart entries whose x is the list index, and
 * DeliveryTitleFormatter maps that index back to a delivery title. Tapping a point reads the same
 * index from the raw lists and maps each rating onto scale points for the card's text and colour.
 */
package com.zalvario.module.lecture.ui.dormeVia.graph

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ScalePoints
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.data.model.Rating
import app.ui.binding2.ActivityLineGraphBinding
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import ext.orZero
import app.ui.roundToOneDecimal
import app.ui.roundToOneDecimalString
import kotlin.math.floor
import app.ids.LayoutIds
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ColorRes
import app.ids2.ResourceIds
import app.ui.util.emptyText
import app.ui.util.getColorResByName
import app.ui.util.hideViews
import app.ui.util.showViews
import util.textOrEmpty
import app.graph.LineGraphViewModel

internal class LineGraphActivity :
    BaseActivity<LineGraphViewModel>(LayoutIds.activityLineGraph) {

    override val viewModel: LineGraphViewModel by viewModel()
    private val binding by ActivityBindingProperty(this, ActivityLineGraphBinding::inflate)

    /**
     * Delivery titles, ratings and both Rating lists are parallel by index: position i of each
     * refers to the same delivery and to the same chart x value.
     */
    private val deliveryTitles = arrayListOf<String>()

    private val yourRatings = arrayListOf<Double>()
    private val classRatings = arrayListOf<Double>()

    private val benchMarks = arrayListOf<BenchMarks>()
    /**
     * Scale points are matched by their sNo against the whole-number part of a rating. Each
     * benchmark becomes one flat line.
     */
    private val scalePoints = arrayListOf<ScalePoints>()

    /**
     * updateChart builds these from the raw rating lists and appends to them on every call without
     * clearing them. The axis formatter reads titles from these lists.
     */
    private val yourRatingList = arrayListOf<Rating>()
    private val classRatingList = arrayListOf<Rating>()

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    override fun setUpViews() {
        binding.graph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                // With no titles there is nothing to label the card with. Other bounds are checked
                // inside showSelectedPoint, because benchmark points can also be selected and
                // their x may run past the rating lists.
                if (deliveryTitles.isNotEmpty()) {
                    // Entry x is the list index set in updateChart, so truncating the float gives
                    // that index back.
                    showSelectedPoint(e.x.toInt())
                }
            }

            override fun onNothingSelected() {
                // Tapping empty chart space clears the highlight and hides the detail card.
                hideViews(binding.uiCvSelectedPoint)
            }
        })

        binding.imgClose.setOnClickListener {
            viewModel.onActionClick()
        }
    }

    /**
     * Runs processIntent first so the view model can fill its LiveData from the launching intent,
     * then observes each list. Every observer appends with addAll instead of replacing, so a
     * second emission of the same list adds its items again, and a null emission is skipped. Only
     * the benchMarks observer calls updateChart, so the other lists must hold their values before
     * benchMarks emits for the chart to include them.
     */
    override fun getViewModelInitializer(): (LineGraphViewModel.() -> Unit) = {
            viewModel.processIntent(intent)

            chartTitle.observe(this@LineGraphActivity) {
                it?.also {
                    // Setting the title also configures the chart axes, so the formatter is
                    // installed when the title first arrives.
                    setChartTitle(chartTitle = it)
                }
            }

            deliveryTitles.observe(this@LineGraphActivity) {
                it?.also {
                    this@LineGraphActivity.deliveryTitles.addAll(it)
                }
            }

            yourRatings.observe(this@LineGraphActivity) {
                it?.also {
                    this@LineGraphActivity.yourRatings.addAll(it)
                }
            }

            classRatings.observe(this@LineGraphActivity) {
                it?.also {
                    this@LineGraphActivity.classRatings.addAll(it)
                }
            }

            scalePoints.observe(this@LineGraphActivity) {
                it?.also {
                    this@LineGraphActivity.scalePoints.addAll(it)
                }
            }

            benchMarks.observe(this@LineGraphActivity) {
                it?.also {
                    this@LineGraphActivity.benchMarks.addAll(it)
                    updateChart()
                }
            }
        }

    /**
     * Besides setting the title text, this turns off the description label, Y scaling, pinch and
     * double-tap zoom and the right axis, and sets up the bottom X axis.
     */
    private fun setChartTitle(chartTitle: String) {
        binding.tvChartTitle.text = chartTitle

        with(binding.graph) {
            description.isEnabled = false
            isScaleYEnabled = false
            setPinchZoom(false)
            isDoubleTapToZoomEnabled = false

            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM_INSIDE
                textColor = ContextCompat.getColor(this@LineGraphActivity, ColorRes.neutralColor)
                // Labels come from the Rating lists by index, not from the numeric x value.
                valueFormatter = DeliveryTitleFormatter()
                setDrawGridLines(true)
                // A granularity of 1 keeps axis labels on whole x values, which match the integer
                // indexes the formatter can look up.
                granularity = 1f
                gridColor = ContextCompat.getColor(this@LineGraphActivity, ColorRes.neutralColor)
            }

            axisRight.isEnabled = false
        }
    }

    /**
     * Sets the text and colour swatch of the own-rating card from the scale points. A whole rating
     * picks one scale point and a solid colour. A fractional rating describes the interval between
     * the two neighbouring scale points. Nothing changes when scalePoints is empty.
     */
    private fun updateYourRatingScale(rating: Double) {
        if (scalePoints.isNotEmpty()) {
            // Example: 4.0 equals floor(4.0), so the scale point with sNo 4 is used alone and the
            // from/to range labels are hidden.
            if (rating == floor(rating)) {
                // When no scale point has this sNo, find returns null, and that null goes through
                // textOrEmpty for both the text and the colour name.
                val scalePoint = scalePoints.find { it.sNo == rating.toInt() }

                setYourScaleValueText(scalePointSurveyValue = scalePoint?.scalePointSurveyValue.textOrEmpty())

                setYourRatingColor(
                    this.getColorResByName(scalePoint?.colorCode.textOrEmpty())
                )

                hideViews(binding.uiTvFromYourRatingScaleValue, binding.uiTvToYourRatingScaleValue)

            } else {
                // toInt truncates toward zero: 3.4 gives former 3 and later 4, and -0.5 gives
                // former 0. Only ratings at or below -1 reach the negative branch.
                val formerRating = rating.toInt()
                val laterRating = rating.toInt() + 1

                val formerScalePoint =
                    scalePoints.find { it.sNo == formerRating }

                val laterScalePoint =
                    scalePoints.find { it.sNo == laterRating }

                if (formerRating >= 0) {

                    // For 3.4 this shows the survey values of sNo 3 and sNo 4 joined by " - ". The
                    // swatch fades from the colour of 3 on the left to the colour of 4 on the
                    // right.
                    setYourScaleValueText("${formerScalePoint?.scalePointSurveyValue.textOrEmpty()} - ${laterScalePoint?.scalePointSurveyValue.textOrEmpty()}")

                    setYourRatingGradient(
                        createGradient(
                            this@LineGraphActivity.getColorResByName(formerScalePoint?.colorCode.textOrEmpty()),
                            this@LineGraphActivity.getColorResByName(laterScalePoint?.colorCode.textOrEmpty())
                        )
                    )

                    showViews(binding.uiTvFromYourRatingScaleValue, binding.uiTvToYourRatingScaleValue)
                    // The numeric ends of the interval, 3 and 4 in the example, go into the
                    // from/to labels shown just above.
                    setYourRangeText(fromValue = formerRating.toString(), toValue = laterRating.toString())

                } else if (formerRating < 0) {
                    // A negative rating falls back to the first scale point in list order with a
                    // solid colour. The range labels keep whatever visibility the previous
                    // selection gave them.
                    setYourScaleValueText(
                        scalePoints[0].scalePointSurveyValue.textOrEmpty()
                    )
                    setYourRatingColor(
                        this@LineGraphActivity.getColorResByName(
                            scalePoints[0].colorCode.textOrEmpty()
                        )
                    )
                }
            }
        }
    }

    private fun setYourScaleValueText(scalePointSurveyValue: String) {
        binding.tvScale.text = scalePointSurveyValue
    }

    private fun setYourRatingGradient(gradientDrawable: GradientDrawable) {
        // The cast needs the parent to supply MarginLayoutParams and throws otherwise. Both swatch
        // setters rewrite this view's start margin, 10 here and 20 for a solid colour, in pixels,
        // so the setter that ran last decides the spacing.
        val param = binding.tvScalePointRate.layoutParams as ViewGroup.MarginLayoutParams
        param.marginStart = 10
        // Assigning layoutParams back makes the view apply the changed margin.
        binding.tvScalePointRate.layoutParams = param
        binding.tvScalePointRate.background = gradientDrawable
    }

    private fun setYourRatingColor(color: Int) {
        val param = binding.tvScalePointRate.layoutParams as ViewGroup.MarginLayoutParams
        param.marginStart = 20
        binding.tvScalePointRate.layoutParams = param
        // setBackgroundColor replaces any gradient set earlier by setYourRatingGradient.
        binding.tvScalePointRate.setBackgroundColor(color)
    }

    /**
     * Mirrors updateYourRatingScale for the class card and writes to the class views. The same
     * whole, fractional and negative cases apply, including the truncation of ratings between -1
     * and 0 to 0.
     */
    private fun updateClassRatingScale(rating: Double) {
        if (scalePoints.isNotEmpty()) {
            if (rating == floor(rating)) {
                val scalePoint = scalePoints.find { it.sNo == rating.toInt() }
                setClassScaleValueText(scalePointSurveyValue = scalePoint?.scalePointSurveyValue.textOrEmpty())
                setClassRatingColor(
                    this.getColorResByName(
                        scalePoint?.colorCode.textOrEmpty()
                    )
                )

                hideViews(binding.uiTvFromClassRatingScaleValue, binding.uiTvToClassRatingScaleValue)

            } else {
                val formerRating = rating.toInt()
                val laterRating = rating.toInt() + 1

                val formerScalePoint = scalePoints.find { it.sNo == formerRating }

                val laterScalePoint = scalePoints.find { it.sNo == laterRating }

                if (formerRating >= 0) {
                    setClassScaleValueText("${formerScalePoint?.scalePointSurveyValue.textOrEmpty()} - ${laterScalePoint?.scalePointSurveyValue.textOrEmpty()}")
                    setClassRatingGradient(
                        createGradient(
                            this@LineGraphActivity.getColorResByName(formerScalePoint?.colorCode.textOrEmpty()),
                            this@LineGraphActivity.getColorResByName(laterScalePoint?.colorCode.textOrEmpty())
                        )
                    )

                    showViews(binding.uiTvFromClassRatingScaleValue, binding.uiTvToClassRatingScaleValue)
                    setClassRangeText(fromValue = formerRating.toString(), toValue = laterRating.toString())
                } else if (formerRating < 0) {
                    // As on the own-rating side, this branch leaves the class range labels'
                    // visibility unchanged.
                    setClassScaleValueText(
                        scalePointSurveyValue = scalePoints[0].scalePointSurveyValue.textOrEmpty()
                    )
                    setClassRatingColor(
                        this@LineGraphActivity.getColorResByName(
                            scalePoints[0].colorCode.textOrEmpty()
                        )
                    )
                }
            }
        }
    }

    private fun setClassScaleValueText(scalePointSurveyValue: String) {
        binding.tvClassScale.text = scalePointSurveyValue
    }

    private fun setClassRatingColor(color: Int) {
        val param = binding.tvClassScalePointRate.layoutParams as ViewGroup.MarginLayoutParams
        param.marginStart = 20
        binding.tvClassScalePointRate.layoutParams = param
        binding.tvClassScalePointRate.setBackgroundColor(color)
    }

    private fun setClassRatingGradient(gradientDrawable: GradientDrawable) {
        val param = binding.tvClassScalePointRate.layoutParams as ViewGroup.MarginLayoutParams
        param.marginStart = 10
        binding.tvClassScalePointRate.layoutParams = param
        binding.tvClassScalePointRate.background = gradientDrawable
    }

    private fun setClassRangeText(fromValue: String, toValue: String) {
        binding.uiTvFromClassRatingScaleValue.text = fromValue
        binding.uiTvToClassRatingScaleValue.text = toValue
    }

    private fun setYourRangeText(fromValue: String, toValue: String) {
        binding.uiTvFromYourRatingScaleValue.text = fromValue
        binding.uiTvToYourRatingScaleValue.text = toValue
    }

    /**
     * Builds the left-to-right two-colour fade used for ratings that fall between scale points.
     * The corner radius is 1 pixel.
     */
    private fun createGradient(colorCode1: Int, colorCode2: Int) = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(colorCode1, colorCode2)
    ).apply {
        cornerRadius = 1f
    }

    /**
     * Rebuilds the chart from the held lists. Own and class ratings become entries at x equal to
     * their index, and benchmarks become flat lines. Two invisible points at ratings 0 and 5 keep
     * the range. The benchmark sets are added first, then the own, class and invisible sets, and
     * the whole LineData is replaced.
     */
    private fun updateChart() {
        val yourRatingEntry = arrayListOf<Entry>()
        val classRatingEntry = arrayListOf<Entry>()
        val fakeRatingEntry = arrayListOf<Entry>()

        // These append to the Rating lists used by the axis formatter, so each call adds another
        // copy of the ratings. The entry loops below walk the whole lists.
        fillYourRatingList()
        fillClassRatingList()

        yourRatingList.forEachIndexed { index, ratings ->
            val entry = Entry(index.toFloat(), ratings._rating.toFloat())
            yourRatingEntry.add(entry)
        }

        classRatingList.forEachIndexed { index, ratings ->
            val entry = Entry(index.toFloat(), ratings._rating.toFloat())
            classRatingEntry.add(entry)
        }

        // With three delivery titles this gives the points (0, 0) and (1, 5), not a point at the
        // last index. Only the two y values matter for the range.
        val ratingList = buildRatingList()
        ratingList.forEachIndexed { index, ratings ->
            val entry = Entry(index.toFloat(), ratings._rating.toFloat())
            fakeRatingEntry.add(entry)
        }

        val dataSets = arrayListOf<ILineDataSet>()

        benchMarks.forEach { benchMark ->
            val dataSet = createBenchMarkSet(benchMark)
            dataSets.add(dataSet)
        }

        dataSets.add(createYourRatingDataSet(yourRatingEntry))
        dataSets.add(createClassRatingDataSet(classRatingEntry))
        dataSets.add(createFakeRatingDataSet(fakeRatingEntry))

        // The custom legend is installed only when there are no own ratings. Otherwise the chart
        // keeps the legend it already has.
        if (yourRatings.isEmpty())
            setupLegend()

        val data = LineData(dataSets)
        // Assigning data replaces any earlier data sets, and invalidate triggers the redraw.
        binding.graph.data = data
        binding.graph.invalidate()
    }

    /**
     * Pairs each class rating with the delivery title at the same index. deliveryTitles must be at
     * least as long as classRatings, or the lookup throws IndexOutOfBoundsException.
     */
    private fun fillClassRatingList() {
        var position = 0
        for (item in classRatings) {
            classRatingList.add(
                Rating(
                    _rating = item,
                    deliveryTitle = deliveryTitles[position]
                )
            )
            position++
        }
    }

    /**
     * Pairs each own rating with the delivery title at the same index. deliveryTitles must be at
     * least as long as yourRatings, or the lookup throws IndexOutOfBoundsException.
     */
    private fun fillYourRatingList() {
        var position = 0
        for (item in yourRatings) {
            yourRatingList.add(
                Rating(
                    _rating = item,
                    deliveryTitle = deliveryTitles[position]
                )
            )
            position++
        }
    }

    // Ratings 0 and 5 at the first and last delivery title; with no data at all the no-data views are shown.
    private fun buildRatingList(): ArrayList<Rating> {
        val ratings = arrayListOf<Rating>()
        // The else branch needs at least one delivery title, because first() and last() throw
        // NoSuchElementException on an empty list.
        if (deliveryTitles.isEmpty() && yourRatings.isEmpty()) {
            showViews(binding.uiIvAlert, binding.uiTvNoData)
            // The titles here are only placeholders; the chart entries built from this list use
            // only the ratings.
            ratings.add(Rating(_rating = 0.0, deliveryTitle = ""))
            ratings.add(Rating(_rating = 5.0, deliveryTitle = " "))
        } else {
            ratings.add(
                Rating(
                    _rating = 0.0,
                    deliveryTitle = deliveryTitles.first()
                )
            )
            ratings.add(
                Rating(
                    _rating = 5.0,
                    deliveryTitle = deliveryTitles.last()
                )
            )
        }

        return ratings
    }

    /**
     * Each benchmark is drawn as a flat smoothed line at its maxValue, with no points or value
     * labels. It is named after the benchmark and coloured from its colour code.
     */
    private fun createBenchMarkSet(benchMark: BenchMarks): LineDataSet {
        return LineDataSet(
            createBenchMarkEntries(benchMark),
            benchMark.name
        ).apply {
            color = this@LineGraphActivity.getColorResByName(benchMark.colorCode.textOrEmpty())

            setDrawValues(false)
            setDrawCircles(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 1.8f
        }
    }

    private fun createBenchMarkEntries(benchMark: BenchMarks): ArrayList<Entry> {
        val uniqueList = arrayListOf<Rating>()
        val benchMarkEntries = arrayListOf<Entry>()
        // With two or more titles there is one point per title, so the line spans every delivery.
        // For example, titles A, B and C with maxValue 4.2 give (0, 4.2), (1, 4.2) and (2, 4.2).
        // With no title or one title, two points at x 0 and 1 are used, because a single point
        // draws no line.
        if (deliveryTitles.isNotEmpty() && deliveryTitles.size != 1) {
            deliveryTitles.forEach { deliveryTitle ->
                uniqueList.add(
                    Rating(_rating = benchMark.maxValue.orZero(), deliveryTitle = deliveryTitle)
                )
            }
        } else {
            uniqueList.add(Rating(_rating = benchMark.maxValue.orZero(), deliveryTitle = ""))
            uniqueList.add(Rating(_rating = benchMark.maxValue.orZero(), deliveryTitle = " "))
        }

        uniqueList.forEachIndexed { index, rating ->
            val entry = Entry(index.toFloat(), rating._rating.toFloat())
            benchMarkEntries.add(entry)
        }

        return benchMarkEntries
    }

    /**
     * Own ratings are drawn as a solid smoothed line with filled circles and no value labels.
     */
    private fun createYourRatingDataSet(yourRatingEntry: ArrayList<Entry>): LineDataSet {
        return LineDataSet(
            yourRatingEntry,
            getString(ResourceIds.yourRating)
        ).apply {
            color = ContextCompat.getColor(this@LineGraphActivity, ColorRes.yourRatingColor)
            circleColor = ContextCompat.getColor(this@LineGraphActivity, ColorRes.yourRatingColor)
            setDrawCircleHole(false)
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 1.8f
        }
    }

    private fun createClassRatingDataSet(classRatingEntry: ArrayList<Entry>): LineDataSet {
        return LineDataSet(
            classRatingEntry,
            getString(ResourceIds.classRating)
        ).apply {
            color = ContextCompat.getColor(this@LineGraphActivity, ColorRes.classRatingColor)
            circleColor = ContextCompat.getColor(this@LineGraphActivity, ColorRes.classRatingColor)
            setDrawCircleHole(false)
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 1.8f

            // Dashes of 20 with gaps of 15 set the class line apart from the solid own-rating
            // line.
            enableDashedLine(20f, 15f, 0f)
        }
    }

    // Entries at ratings 0 and 5 keep the chart's rating range.
    private fun createFakeRatingDataSet(fakeRatingEntry: ArrayList<Entry>): LineDataSet {
        // The empty label, zero line width, and disabled circles and values keep this set from
        // showing anything.
        return LineDataSet(fakeRatingEntry, "").apply {
            color = ContextCompat.getColor(this@LineGraphActivity, ColorRes.neutralColor)
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 0f
        }
    }

    /**
     * Replaces the automatic legend entries with a fixed list: one square per benchmark, then the
     * own rating and the class rating. The legend lists both ratings even when their lines have no
     * points. The invisible range set gets no entry.
     */
    private fun setupLegend() {
        val legend = binding.graph.legend

        legend.resetCustom()
        legend.xEntrySpace = 10f
        legend.isWordWrapEnabled = true

        val entries = arrayListOf<LegendEntry>()

        benchMarks.forEach { benchMark ->
            val entry = createBenchMarkLegendEntry(benchMark)
            entries.add(entry)
        }

        entries.add(createYourLegendEntry())
        entries.add(createClassLegendEntry())

        legend.setCustom(entries)
        legend.isEnabled = true
    }

    private fun createYourLegendEntry(): LegendEntry {
        return LegendEntry(
            getString(ResourceIds.yourRating), Legend.LegendForm.SQUARE,
            10f,
            2f, null, ContextCompat.getColor(
                this, ColorRes.yourRatingColor
            )
        )
    }



    /**
     * The arguments are the label, the form, a form size of 10, a line width of 2, no dash effect
     * and the colour.
     */
    private fun createBenchMarkLegendEntry(benchMark: BenchMarks): LegendEntry {
        return LegendEntry(
            benchMark.name,
            Legend.LegendForm.SQUARE,
            10f,
            2f,
            null,
            this@LineGraphActivity.getColorResByName(benchMark.colorCode.textOrEmpty())
        )
    }

    private fun createClassLegendEntry(): LegendEntry {
        return LegendEntry(
            getString(ResourceIds.classRating),
            Legend.LegendForm.SQUARE,
            10f,
            2f, null,
            ContextCompat.getColor(
                this,
                ColorRes.classRatingColor
            )
        )
    }

    /**
     * The guard checks deliveryTitles, yourRatings and classRatings, since all three are indexed
     * at the same position.
     */
    private fun showSelectedPoint(xValues: Int) {
        // The first test only bounds the index from above, and the indices checks also reject
        // negative values. For example, with 4 titles, 4 own ratings and 3 class ratings, index 3
        // fails the class check and the card stays as it was.
        if ((deliveryTitles.size - 1) >= xValues && xValues in yourRatings.indices && xValues in classRatings.indices) {
            showViews(binding.uiCvSelectedPoint)
            binding.tvDeliveryTitle.text = deliveryTitles[xValues]

            val yourRatingValue = yourRatings[xValues]
            val classRatingValue = classRatings[xValues]

            // The same rounding feeds both the card text and the scale lookup, so the whole-number
            // test in the scale methods sees the rounded value, not the raw one.
            setYourRatingValueText(ratingValue = yourRatingValue.roundToOneDecimalString())
            setClassRatingValueText(ratingValue = classRatingValue.roundToOneDecimalString())

            updateYourRatingScale(rating = yourRatingValue.roundToOneDecimal())
            updateClassRatingScale(rating = classRatingValue.roundToOneDecimal())
        }
    }

    /**
     * Shows the rounded rating and sets its text colour to the textColor resource.
     */
    private fun setYourRatingValueText(ratingValue: String) {
        binding.tvYourRating.text = ratingValue
        binding.tvYourRating.setTextColor(
            ContextCompat.getColor(
                this@LineGraphActivity, ColorRes.textColor
            )
        )
    }

    /**
     * Shows the rounded class rating and sets its text colour to the same textColor resource as
     * the own rating.
     */
    private fun setClassRatingValueText(ratingValue: String) {
        binding.tvClassRating.text = ratingValue
        binding.tvClassRating.setTextColor(
            ContextCompat.getColor(
                this,
                ColorRes.textColor
            )
        )
    }

    /**
     * Turns an x value into a delivery title through the Rating lists. x is truncated to an index,
     * which is read from the own list when in range, otherwise from the class list, otherwise it
     * gives blank text. With no own ratings every label is blank, even when class ratings exist.
     */
    private inner class DeliveryTitleFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.toInt()

            if (yourRatingList.size >= 1) {
                return if (index < yourRatingList.size) {
                    yourRatingList[index].deliveryTitle
                } else if (index < classRatingList.size) {
                    classRatingList[index].deliveryTitle
                } else {
                    emptyText()
                }
            } else {
                return emptyText()
            }
        }
    }
}
