/*
 * Shows the quiz screen: onCreateView inflates the quiz layout, and once the activity is created
 * the fragment fetches its QuizViewModel.
 */
package app.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ids.LayoutIds
import app.ui.binding2.PlaceholderBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty

class QuizFragment : Fragment() {

    private val binding by FragmentBindingProperty(PlaceholderBinding::bind)

    companion object

    private lateinit var viewModel: QuizViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the model to this fragment. The lateinit field throws if
        // read before onActivityCreated assigns it.
        viewModel = ViewModelProvider(this)[QuizViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.quizFragment, container, false)
    }

}
