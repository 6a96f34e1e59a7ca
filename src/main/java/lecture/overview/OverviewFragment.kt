package lecture.overview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalvario.module.lecture.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The overview tab of the learning-outcome report: names the course the report is for.
 */
class OverviewFragment : Fragment(R.layout.fragment_report_overview) {
    private val viewModel by activityViewModel<LearningSessionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val details = viewModel.course?.courseDetails
        (view as ViewGroup).addView(TextView(requireContext()).apply {
            text = listOfNotNull(details?.courseNo, details?.courseName).joinToString(" - ")
        })
    }
}
