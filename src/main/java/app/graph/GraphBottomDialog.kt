/*
 * Shows a bottom sheet with a line chart of "your" ratings against class ratings for each
 * delivery, plus flat benchmark lines and a card describing a tapped point. The caller fills the
 * public lists and the callback before the sheet binds. The binder then runs setupChart and
 * populateChart, which pair each rating with the delivery title at the same index and use list
 * positions as X values. Tapping a point passes that X index to showSelectedPoint, which reads the
 * same public lists again and maps rounded ratings onto scalePoints to fill and colour the two
 * bars. The two private Rating lists are filled by populateChart and read by the axis label
 * formatter.
 */
package app.graph

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ids.LayoutIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.ui.base.BaseBottomSheet
import app.ui.base.DefaultViewModel
import app.ui.orDefault
import app.ui.roundToOneDecimal
import app.ui.roundToOneDecimalString
import app.ui.util.emptyText
import app.ui.util.getColorResByName
import app.ui.util.hideViews
import app.ui.util.orDefault
import app.ui.util.showViews
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ScalePoints
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.data.model.Rating
import com.zalvario.module.lecture.databinding.GraphBottomDialogBinding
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
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.floor

/**
 * deliveryTitles must be at least as long as yourRating and classRating, because both are paired
 * with titles by index. All inputs are read only when the binder and the tap handlers run, so they
 * must be set before the sheet is shown.
 */
class GraphBottomDialog :
    BaseBottomSheet<DefaultViewModel>(LayoutIds.graphBottomDialog) {
    private val binding by FragmentBindingProperty(GraphBottomDialogBinding::bind)
    var title: String? = null
    /**
     * Supplied by Koin's viewModel() delegate; the binder lambda receives it but does not use it.
     */
    override val viewModel: DefaultViewModel
            by viewModel()
    /**
     * Delivery i is drawn at x = i, and the same index picks the title, your rating and class
     * rating when a point is tapped.
     */
    var deliveryTitles: ArrayList<String> = ArrayList()
    /**
     * May be shorter than deliveryTitles or empty. When it is empty, the custom legend is used and
     * the X axis shows no labels.
     */
    var yourRating: ArrayList<Double> = ArrayList()
    /**
     * Read at the tapped index with no bounds check, so it must cover every index of
     * deliveryTitles that can be selected.
     */
    var classRating: ArrayList<Double> = ArrayList()
    /**
     * Each benchmark becomes a flat line at its maxValue, drawn before the rating lines and
     * coloured by its colorCode.
     */
    var benchMarks: ArrayList<BenchMarks> = ArrayList()
    /**
     * Looked up by sNo against whole rating values; for example, a rating of 3.0 uses the point
     * whose sNo is 3.
     */
    var scalePoints: ArrayList<ScalePoints> = ArrayList()
    var onRetry: () -> Unit = {}
    /**
     * Filled by populateChart and read by DeliveryTitleFormatter. Entries are appended and never
     * cleared.
     */
    private val yourRatingList: ArrayList<Rating> = ArrayList()
    private val classRatingList: ArrayList<Rating> = ArrayList()

    /**
     * setupChart installs the axis formatter before populateChart sets the data, so the labels are
     * in place when the chart redraws.
     */
    override fun getBinder(): (DefaultViewModel) -> Unit = {
        setupChart()
        populateChart()
    }

    override fun initViews() {
        binding.iconThird.setOnClickListener {
            dialog?.dismiss()
        }
        // e.x is the list index of the tapped entry, so it converts straight back to a delivery
        // position. The guard keeps the card hidden when there are no deliveries.
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                if (deliveryTitles.isNotEmpty()) {
                    showSelectedPoint(e.x.toInt())
                }
            }

            override fun onNothingSelected() {
                hideViews(binding.uiCvSelectedPoint)
            }
        })
        binding.iconFourth.setOnClickListener { onRetry() }
    }

    private fun setupChart(){
        binding.statLabel8.text = title
        binding.lineChart.description.isEnabled = false
        // Y scaling, pinch zoom and double-tap zoom are off, so only horizontal zoom remains and
        // the rating range stays fixed.
        binding.lineChart.setScaleYEnabled(false)
        binding.lineChart.setPinchZoom(false)
        binding.lineChart.setDoubleTapToZoomEnabled(false)


        // X-Axis customization
        val xAxis: XAxis = binding.lineChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE)

        xAxis.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.chartAxis
            )
        )

        // Turns each integer X value into the delivery title at that index.
        xAxis.setValueFormatter(DeliveryTitleFormatter())

        xAxis.setDrawGridLines(true)
        xAxis.setGridColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes.chartAxis
            )
        )
        // A step of 1 keeps axis labels on whole X values, so the formatter's toInt() never maps
        // two labels onto the same index when zoomed in.
        xAxis.setGranularity(1f)

        // Y-Axis customization
        val rightYAxis = binding.lineChart.getAxisRight()
        // Only the left Y axis is drawn.
        rightYAxis.isEnabled = false
    }

    private fun populateChart() {
        val yourRatingEntry: ArrayList<Entry> = ArrayList()
        val classRatingEntry: ArrayList<Entry> = ArrayList()
        val fakeRatingEntry: ArrayList<Entry> = ArrayList()

        // These calls must come first, because the loops below read the lists they fill.
        fillYourRatings()
        fillClassRatings()

        // X is the list position and Y is the rating; for example, yourRating [3.5, 4.0] gives the
        // points (0, 3.5) and (1, 4.0).
        yourRatingList.indices.forEach {
            val rating = yourRatingList[it]
            yourRatingEntry.add(
                Entry(
                    it.toFloat(),
                    rating._rating.toFloat()
                )
            )
        }

        classRatingList.indices.forEach {
            val rating = classRatingList[it]
            classRatingEntry.add(
                Entry(
                    it.toFloat(),
                    rating._rating.toFloat()
                )
            )
        }

        // Adds two points with Y values 0 and 5 at X 0 and 1. The chart fits its Y axis to its
        // data, so these keep the axis spanning at least 0 to 5 even when all ratings lie close
        // together.
        val fakeRatings = buildDummyRatings()

        fakeRatings.indices.forEach {
            val rating = fakeRatings[it]
            fakeRatingEntry.add(
                Entry(
                    it.toFloat(),
                    rating._rating.toFloat()
                )
            )
        }

        val dataSets = ArrayList<ILineDataSet>()

        // Data sets are drawn in list order: benchmarks first, then your ratings, then class
        // ratings, and the range-holding set last.
        benchMarks.forEach {
            dataSets.add(createBenchMarkDataSet(it))
        }
        dataSets.add(createYourRatingDataSet(yourRatingEntry))
        dataSets.add(createClassRatingDataSet(classRatingEntry))
        dataSets.add(createFakeRatingDataSet(fakeRatingEntry))

        // With no ratings of your own, a custom legend names the benchmarks, your rating and class
        // rating explicitly and leaves out the unnamed range-holding set.
        if (yourRating.isEmpty()){
            setupLegend()
        }

        val data = LineData(dataSets)

        binding.lineChart.setData(data)
        // invalidate forces a redraw with the new data.
        binding.lineChart.invalidate()
    }

    private fun buildDummyRatings(): ArrayList<Rating> {
        val fakeRatings: ArrayList<Rating> = ArrayList()
        // When both lists are empty there is nothing to plot, so the no-data alert views are
        // shown, but the two points are still added to hold the axis range.
        if (deliveryTitles.isEmpty() && yourRating.isEmpty()) {
            showViews(binding.uiIvAlert, binding.uiTvNoData)
            fakeRatings.add(
                Rating(
                    0.0,
                    ""
                )
            )
            fakeRatings.add(
                Rating(
                    5.0,
                    " "
                )
            )
        } else {
            // first() and last() need at least one title; with a single title, both points carry
            // the same label.
            fakeRatings.add(
                Rating(
                    0.0,
                    deliveryTitles.first()
                )
            )
            fakeRatings.add(
                Rating(
                    5.0,
                    deliveryTitles.last()
                )
            )
        }
        return fakeRatings
    }

    private fun createClassRatingDataSet(classRatingEntry: ArrayList<Entry>): LineDataSet {
        val classRatingDataSet = LineDataSet(
            classRatingEntry,
            getString(ResourceIds.classRating)
        )
        classRatingDataSet.setColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.classRating
            )
        )
        classRatingDataSet.setCircleColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.classRating
            )
        )
        classRatingDataSet.setDrawCircleHole(false)
        classRatingDataSet.setDrawValues(false)
        classRatingDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        classRatingDataSet.setLineWidth(1.8f)
        // Dashes of 20 with gaps of 15, starting at phase 0, set this line apart from the solid
        // your-rating line.
        classRatingDataSet.enableDashedLine(20f, 15f, 0f)
        return classRatingDataSet
    }

    private fun createYourRatingDataSet(yourRatingEntry: ArrayList<Entry>): LineDataSet {
        val dataSet1 = LineDataSet(
            yourRatingEntry,
            getString(ResourceIds.yourRating)
        )
        dataSet1.setColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.yourRating
            )
        )
        dataSet1.setCircleColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.yourRating
            )
        )
        dataSet1.setDrawCircleHole(false )
        dataSet1.setDrawValues(false)
        dataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        dataSet1.setLineWidth(1.8f)
        return dataSet1
    }

    /**
     * The line is labelled with the benchmark name. Its colour comes from the resource named by
     * colorCode, with orDefault() covering a missing code.
     */
    private fun createBenchMarkDataSet(benchMarks: BenchMarks): LineDataSet {
        val dataSet = LineDataSet(createBenchMarkEntries(benchMarks),
            benchMarks.name
        )
        dataSet.setColor(requireActivity().getColorResByName(benchMarks.colorCode.orDefault()))
        dataSet.setDrawValues(false)
        // Drawn without circles, so the benchmark reads as a plain threshold line.
        dataSet.setDrawCircles(false)
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        dataSet.setLineWidth(1.8f)
        return dataSet
    }

    private fun createBenchMarkEntries(benchMarks: BenchMarks): ArrayList<Entry> {
        val classRatingEntry: ArrayList<Entry> = ArrayList()

        // A local list, separate from the classRatingList field of the same name.
        val classRatingList: ArrayList<Rating> = ArrayList()

        // A line needs two points, so with zero or one delivery the benchmark runs from X 0 to X
        // 1. Otherwise it gets one point per delivery; for example, three titles and a maxValue of
        // 4.0 give (0, 4), (1, 4) and (2, 4).
        if (deliveryTitles.isEmpty() || deliveryTitles.size == 1) {
            classRatingList.add(
                Rating(
                    benchMarks.maxValue.orDefault(),
                    ""
                )
            )
            classRatingList.add(
                Rating(
                    benchMarks.maxValue.orDefault(),
                    " "
                )
            )
        } else {
            deliveryTitles.forEach {
                classRatingList.add(
                    Rating(
                        benchMarks.maxValue.orDefault(),
                        it
                    )
                )
            }
        }

        classRatingList.indices.forEach {
            val rating = classRatingList[it]
            classRatingEntry.add(
                Entry(
                    it.toFloat(),
                    rating._rating.toFloat()
                )
            )
        }

        return classRatingEntry
    }

    private fun createFakeRatingDataSet(fakeRatingEntry: ArrayList<Entry>): LineDataSet {
        // Has an empty label, no circles and no values, and its width is set to 0. It exists to
        // extend the Y range rather than to show a curve.
        val dataSet2 = LineDataSet(fakeRatingEntry, "")
        dataSet2.setColor(
            ContextCompat.getColor(
                requireActivity(),
                ColorRes.chartAxis
            )
        )
        dataSet2.setDrawCircles(false)
        dataSet2.setDrawCircleHole(false)
        dataSet2.setDrawValues(false)
        dataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        dataSet2.setLineWidth(0f)
        return dataSet2
    }

    private inner class DeliveryTitleFormatter : ValueFormatter() {
        override fun getAxisLabel(
            value: Float,
            axis: AxisBase?
        ): String {
            val index = value.toInt()
            // Labels appear only when there are ratings of your own. Positions past your ratings
            // fall back to the class list; for example, 2 own and 4 class ratings take the label
            // at index 3 from classRatingList. Both lists take their titles from deliveryTitles at
            // the same index.
            if (yourRatingList.size >= 1) {
                return when {
                    index < yourRatingList.size -> yourRatingList[index].deliveryTitle
                    index < classRatingList.size -> classRatingList[index].deliveryTitle
                    else -> emptyText()
                }
            }
            return emptyText()
        }
    }

    private fun setupLegend() {
        val legend = binding.lineChart.legend
        // Clears any earlier custom entries before the new ones are added.
        legend.resetCustom()
        legend.xEntrySpace = 10f
        legend.isWordWrapEnabled = true

        val legendEntries = ArrayList<LegendEntry>()
        benchMarks.forEach {
            legendEntries.add(createBenchMarkLegendEntry(it))
        }
        legendEntries.add(createYourRatingLegendEntry())
        legendEntries.add(createClassRatingLegendEntry())

        legend.setCustom(legendEntries)

        legend.isEnabled = true
    }

    private fun createBenchMarkLegendEntry(benchMarks: BenchMarks): LegendEntry {
        // Uses the same colour lookup as createBenchMarkDataSet, so each legend square matches its
        // line.
        return LegendEntry(
            benchMarks.name,
            Legend.LegendForm.SQUARE,
            10f, 2f, null, requireActivity().getColorResByName(benchMarks.colorCode.orDefault())
        )
    }

    private fun createYourRatingLegendEntry(): LegendEntry {
        return LegendEntry(
            getString(ResourceIds.yourRating),
            Legend.LegendForm.SQUARE,
            10f, 2f, null, ContextCompat.getColor(
                requireContext(),
                ColorRes.yourRating
            )
        )
    }

    private fun createClassRatingLegendEntry(): LegendEntry {
        return LegendEntry(
            getString(ResourceIds.classRating),
            Legend.LegendForm.SQUARE,
            10f, 2f, null, ContextCompat.getColor(
                requireContext(),
                ColorRes.classRating
            )
        )
    }

    private fun fillYourRatings() {
        // Throws if deliveryTitles is shorter than yourRating, since each value takes the title at
        // its own index.
        yourRating.forEachIndexed { index, value ->
            yourRatingList.add(
                Rating(
                    value,
                    deliveryTitles[index]
                )
            )
        }
    }

    private fun fillClassRatings() {
        // Has the same requirement as fillYourRatings: every class rating needs a title at its
        // index.
        classRating.forEachIndexed { index, value ->
            classRatingList.add(
                Rating(
                    value,
                    deliveryTitles[index]
                )
            )
        }
    }


    private fun showSelectedPoint(index: Int) {
        Log.d(TAG, "showSelectedPointOnCard: $index")
        // On an empty list, size - 1 is -1, so nothing is shown. classRating must be at least as
        // long as deliveryTitles, since it is read at the same index; own ratings may be absent.
        if (index <= deliveryTitles.size - 1){
            showViews(binding.uiCvSelectedPoint)
            binding.statLabel11.text = deliveryTitles[index]

            // getOrNull lets the card show a point past the end of your ratings; in that case your
            // label, bar and range keep their previous contents.
            val yourRatingVal : Double? = yourRating.getOrNull(index)
            val classRatingVal : Double = classRating[index]

            yourRatingVal?.let { setYourRatingLabel(it.roundToOneDecimalString()) }
            setClassRatingLabel(classRatingVal.roundToOneDecimalString())

            // The scales get the rounded value, so 3.96 becomes 4.0 and takes the whole-point
            // branch instead of a 3 to 4 range.
            yourRatingVal?.let { updateYourRatingScale(it.roundToOneDecimal()) }
            updateClassRatingScale(classRatingVal.roundToOneDecimal())
        }
    }

    private fun setClassRatingScaleText(text: String?) {
        binding.statLabel4.text = text
    }

    private fun setClassRatingRangeText(from: String?, to: String?) {
        binding.uiTvFromClassRatingScaleValue.text = from
        binding.uiTvToClassRatingScaleValue.text = to
    }

    private fun setSelectedValueText(text: String?) {
        binding.statLabel13.text = text
    }

    private fun setClassRatingLabel(value: String?) {
        binding.statLabel3.text = value
        // The text colour is set to ratingValueText on every call.
        val colorRes = ContextCompat.getColor(requireActivity(), ColorRes.ratingValueText)
        binding.statLabel3.setTextColor(colorRes)
    }

    private fun setYourRatingLabel(value: String?) {
        binding.statLabel12.text = value
        val colorRes = ContextCompat.getColor(requireActivity(), ColorRes.ratingValueText)
        binding.statLabel12.setTextColor(colorRes)
    }


    private fun setYourRatingRangeText(from: String?, to: String?) {
        binding.uiTvFromYourRatingScaleValue.text = from
        binding.uiTvToYourRatingScaleValue.text = to
    }

    private fun setYourRatingBarColor(color: Int) {
        // Reassigning layoutParams is what applies the new margin. A solid bar gets a 20 px start
        // margin and a gradient bar gets 10 px.
        val layoutParams = binding.iconFifth.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(20)
        binding.iconFifth.layoutParams = layoutParams

        binding.iconFifth.setBackgroundColor(color)
    }

    private fun setYourRatingBarGradient(gradientDrawable: GradientDrawable?) {
        val layoutParams = binding.iconFifth.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(10)
        binding.iconFifth.layoutParams = layoutParams

        binding.iconFifth.background = gradientDrawable
    }

    private fun setClassRatingBarColor(color: Int) {
        val layoutParams = binding.iconSecond.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(20)
        binding.iconSecond.layoutParams = layoutParams
        binding.iconSecond.setBackgroundColor(color)
    }

    private fun setClassRatingBarGradient(gradientDrawable: GradientDrawable?) {
        val layoutParams = binding.iconSecond.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(10)
        binding.iconSecond.layoutParams = layoutParams
        binding.iconSecond.background = gradientDrawable
    }

    // A whole rating shows a single scale point; a fractional one shows the range between its two neighbours.
    private fun updateClassRatingScale(scale: Double) {
        // With no scale points, the class side of the card is left unchanged.
        if (scalePoints.isNotEmpty()) {
            // For a whole value, 4.0 for example, the point with sNo 4 supplies the text and a
            // solid colour, and the from and to numbers are hidden.
            if (scale == floor(scale)) {
                val scaleIndex = scale.toInt()

                val classScale =
                    scalePoints.firstOrNull { it.sNo == scaleIndex }
                val classScalePointSurveyValue = classScale?.scalePointSurveyValue.orDefault()
                setClassRatingScaleText(classScalePointSurveyValue)

                val classStartColorCode =
                    requireContext()
                        .getColorResByName(classScale?.colorCode.orDefault())
                setClassRatingBarColor(classStartColorCode)
                hideViews(binding.uiTvFromClassRatingScaleValue, binding.uiTvToClassRatingScaleValue)
            } else {
                // toInt() truncates toward zero, so 2.5 gives 2 in scaleIndexRoundedUpper and 3 in
                // scaleIndexRoundedLower.
                val scaleIndexRoundedUpper = scale.toInt()
                val scaleIndexRoundedLower = scaleIndexRoundedUpper + 1

                val classRatingScaleUpper =
                    scalePoints.firstOrNull { it.sNo == scaleIndexRoundedUpper }

                val classRatingScaleLower =
                    scalePoints.firstOrNull { it.sNo == scaleIndexRoundedLower }

                // A missing point falls back through orDefault(). For 2.5 the text is the survey
                // value of sNo 2, a dash, then the survey value of sNo 3.
                val classScalePointSurveyValue = classRatingScaleUpper
                    ?.scalePointSurveyValue.orDefault() +
                    " - " + classRatingScaleLower?.scalePointSurveyValue.orDefault()

                // Because of truncation, any fractional value above -1 lands here; for example,
                // -0.5 gives indices 0 and 1.
                if (scaleIndexRoundedUpper >= 0) {
                    setClassRatingScaleText(classScalePointSurveyValue)

                    val class1ColorCode =
                        requireContext().getColorResByName(
                            classRatingScaleUpper?.colorCode.orDefault()
                        )

                    val class2ColorCode =
                        requireContext().getColorResByName(
                            classRatingScaleLower?.colorCode.orDefault()
                        )

                    val gradientClass =
                        createGradient(
                            class1ColorCode,
                            class2ColorCode
                        )

                    setClassRatingBarGradient(gradientClass)

                    showViews(binding.uiTvFromClassRatingScaleValue, binding.uiTvToClassRatingScaleValue)

                    // The range numbers are the two sNo values, for example 2 and 3.
                    setClassRatingRangeText(
                        scaleIndexRoundedUpper.toString(),
                        scaleIndexRoundedLower.toString()
                    )
                } else if (scaleIndexRoundedUpper < 0) {
                    // Only fractional values below -1 reach this branch. They use the first scale
                    // point's text and colour as a solid bar.
                    setClassRatingScaleText(
                        scalePoints[0]
                            .scalePointSurveyValue.orDefault()
                    )

                    val class1ColorCode =
                        requireContext().getColorResByName(
                            scalePoints[0].colorCode.orDefault()
                        )
                    setClassRatingBarColor(class1ColorCode)
                }
            }
        }
    }

    /**
     * Blends left to right from the first colour to the second, with a corner radius of 1.
     */
    private fun createGradient(colorCode1: Int, colorCode2: Int): GradientDrawable {
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(colorCode1, colorCode2)
        )
        gradient.cornerRadius = 1.0f
        return gradient
    }


    /**
     * Follows the same steps as updateClassRatingScale but writes to the selected-value label,
     * your bar and your range labels.
     */
    private fun updateYourRatingScale(scale: Double) {
        if (scalePoints.isNotEmpty()) {
            // For example, 3.0 uses sNo 3 as a solid bar, while 3.4 spans sNo 3 to 4 with a
            // gradient.
            if (scale == floor(scale)) {
                val scaleIndex = scale.toInt()
                val yourScale =
                    scalePoints.firstOrNull { it.sNo == scaleIndex }

                val yourScalePointSurveyValue = yourScale?.scalePointSurveyValue.orDefault()

                setSelectedValueText(yourScalePointSurveyValue)

                val yourStartColorCode =
                    requireContext().getColorResByName(
                        yourScale?.colorCode.orDefault()
                    )
                setYourRatingBarColor(yourStartColorCode)
                hideViews(binding.uiTvFromYourRatingScaleValue, binding.uiTvToYourRatingScaleValue)
            } else {
                val scaleIndexRoundedUpper = scale.toInt()
                val scaleIndexRoundedLower = scaleIndexRoundedUpper + 1

                val yourRatingScaleUpper =
                    scalePoints.firstOrNull { it.sNo == scaleIndexRoundedUpper }
                val yourRatingScaleLower =
                    scalePoints.firstOrNull { it.sNo == scaleIndexRoundedLower }

                val yourScalePointSurveyValue = yourRatingScaleUpper
                    ?.scalePointSurveyValue.orDefault() +
                    " - " + yourRatingScaleLower?.scalePointSurveyValue.orDefault()

                if (scaleIndexRoundedUpper >= 0) {

                    setSelectedValueText(yourScalePointSurveyValue)

                    val class1ColorCode =
                        requireContext().getColorResByName(
                            yourRatingScaleUpper?.colorCode.orDefault()
                        )

                    val class2ColorCode =
                        requireContext().getColorResByName(
                            yourRatingScaleLower?.colorCode.orDefault()
                        )

                    val gradientClass =
                        createGradient(
                            class1ColorCode,
                            class2ColorCode
                        )

                    setYourRatingBarGradient(gradientClass)

                    showViews(binding.uiTvFromYourRatingScaleValue, binding.uiTvToYourRatingScaleValue)

                    setYourRatingRangeText(
                        scaleIndexRoundedUpper.toString(),
                        scaleIndexRoundedLower.toString()
                    )
                } else if (scaleIndexRoundedUpper < 0) {
                    // As on the class side, only fractional values below -1 get here, and the
                    // first scale point supplies the text and the solid colour.
                    setSelectedValueText(
                        scalePoints[0]
                            .scalePointSurveyValue.orDefault()
                    )

                    val class1ColorCode =
                        requireContext().getColorResByName(
                            scalePoints[0].colorCode.orDefault()
                        )
                    setYourRatingBarColor(class1ColorCode)
                }
            }
        }
    }
}
