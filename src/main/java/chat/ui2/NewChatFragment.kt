/*
 * Fragment that shows the chat channel screen in Compose, driven by ChatViewModel. newInstance
 * packs the course item as JSON and the institution id into arguments under the keys the view
 * model reads. onViewCreated hands those arguments to the view model, which starts the channel
 * fetch. initViews makes the host's status bar transparent and shows the in-progress schedule
 * banner through the host activity.
 */
package chat.ui2

import android.os.Bundle
import android.view.View
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.makeStatusBarTransparent
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.FragmentNewChatBinding
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewChatFragment : BaseFragment<ChatViewModel>(R.layout.fragment_new_chat) {

    companion object {
        /**
         * The keys must match those read in ChatViewModel.loadArguments; a null course item is
         * stored as the JSON text "null".
         */
        fun newInstance(
            courseItem: CourseItem?,
            institutionCalenderId: String?
        ): NewChatFragment {
            val bundle = Bundle().apply {
                putString(
                    "key_course_item",
                    Gson().toJson(courseItem)
                )
                putString(
                    "key_is_ongoing_institution_id",
                    institutionCalenderId
                )
            }
            return NewChatFragment().apply {
                arguments = bundle
            }
        }
    }

    private val bindingProperty = FragmentBindingProperty(FragmentNewChatBinding::bind)
    private val binding by bindingProperty

    override fun getViewModel() = chatViewModel

    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val chatViewModel by viewModel<ChatViewModel>()

    /**
     * The binder runs with the view model as receiver and hands it to ChatFragmentRouter as the
     * Compose content.
     */
    override fun getBinder(): ChatViewModel.() -> Unit = {
        binding.composeView.setContent{
            ChatFragmentRouter(getViewModel())
        }
    }

    private fun setupToolbar() {
        // A host of another type throws ClassCastException, which is caught and printed; a null
        // host is skipped by the safe call.
        try {
            (hostActivity as CourseDetailActivity?)?.makeStatusBarTransparent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public entry for re-showing the in-progress schedule banner from outside the fragment.
     */
    public fun refreshSchedule() {
        onProgressScheduled()
    }

    override fun onSpeedChanged(speed: SpeedTracker) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view fetches the channel list again.
        getViewModel().loadArguments(arguments)
    }

    override fun onProgressScheduled() {
        // Uses the shared LivenessSessionState.selectedItem; a host that is not a BaseActivity
        // makes the cast fail and the exception is only printed.
        try {
            (hostActivity as BaseActivity<*>?)?.showInProgressSchedule(
                LivenessSessionState.selectedItem,
                binding.uiClInProgressSchedule,
                binding.uiClInProgressSchedule.uiClInProgressSchedule
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun initViews() {
        setupToolbar()
        onProgressScheduled()
    }
}
