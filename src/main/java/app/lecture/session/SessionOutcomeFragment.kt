package app.lecture.session

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.SesFragmentBinding
import lecture.overview.LearningSessionViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The session outcome tab of the learning-outcome report, for the course given to newInstance.
 * It shares the activity's LearningSessionViewModel.
 */
class SessionOutcomeFragment : Fragment(R.layout.ses_fragment) {
    private val learningViewModel by activityViewModel<LearningSessionViewModel>()

    /** The course passed to newInstance, or null when none was given. */
    val course: Course?
        get() = Gson().fromJson(arguments?.getString(KEY_COURSE_ITEM), Course::class.java)

    fun getViewModel(): LearningSessionViewModel = learningViewModel

    /** Binds the fragment's view; only valid between onCreateView and onDestroyView. */
    fun getBindingFor(): SesFragmentBinding = SesBinder(requireView())

    companion object {
        private const val KEY_COURSE_ITEM = "key_course_item"

        fun newInstance(course: Course?): SessionOutcomeFragment = SessionOutcomeFragment().apply {
            arguments = Bundle().apply { putString(KEY_COURSE_ITEM, Gson().toJson(course)) }
        }
    }
}
