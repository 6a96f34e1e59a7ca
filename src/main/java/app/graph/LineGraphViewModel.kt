package app.graph

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.UpNavigation
import app.ui.base.BaseViewModel
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ScalePoints

/**
 * The rating graph's data, from the intent that opens it: the chart title, one delivery title per
 * point, the student's and the class's rating at each, the rating scale and the benchmarks. The
 * benchmarks are published last: the screen draws the chart when they arrive.
 */
class LineGraphViewModel : BaseViewModel() {
    private val chartTitleData = MutableLiveData<String?>()
    val chartTitle: LiveData<String?> = chartTitleData
    private val deliveryTitlesData = MutableLiveData<ArrayList<String>?>()
    val deliveryTitles: LiveData<ArrayList<String>?> = deliveryTitlesData
    private val yourRatingsData = MutableLiveData<ArrayList<Double>?>()
    val yourRatings: LiveData<ArrayList<Double>?> = yourRatingsData
    private val classRatingsData = MutableLiveData<ArrayList<Double>?>()
    val classRatings: LiveData<ArrayList<Double>?> = classRatingsData
    private val scalePointsData = MutableLiveData<ArrayList<ScalePoints>?>()
    val scalePoints: LiveData<ArrayList<ScalePoints>?> = scalePointsData
    private val benchMarksData = MutableLiveData<ArrayList<BenchMarks>?>()
    val benchMarks: LiveData<ArrayList<BenchMarks>?> = benchMarksData

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        chartTitleData.value = intent.getStringExtra(KEY_CHART_TITLE)
        deliveryTitlesData.value = intent.getStringArrayListExtra(KEY_DELIVERY_TITLES) ?: arrayListOf()
        yourRatingsData.value = intent.getDoubleArrayExtra(KEY_YOUR_RATINGS)?.toCollection(ArrayList()) ?: arrayListOf()
        classRatingsData.value = intent.getDoubleArrayExtra(KEY_CLASS_RATINGS)?.toCollection(ArrayList()) ?: arrayListOf()
        @Suppress("DEPRECATION")
        scalePointsData.value = intent.getParcelableArrayListExtra(KEY_SCALE_POINTS) ?: arrayListOf()
        @Suppress("DEPRECATION")
        benchMarksData.value = intent.getParcelableArrayListExtra(KEY_BENCH_MARKS) ?: arrayListOf()
    }

    /** The close button. */
    fun onActionClick() = navigate(UpNavigation)

    companion object {
        const val KEY_CHART_TITLE = "key_chart_title"
        const val KEY_DELIVERY_TITLES = "key_delivery_titles"
        const val KEY_YOUR_RATINGS = "key_your_ratings"
        const val KEY_CLASS_RATINGS = "key_class_ratings"
        const val KEY_SCALE_POINTS = "key_scale_points"
        const val KEY_BENCH_MARKS = "key_bench_marks"
    }
}
