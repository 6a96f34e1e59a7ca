/*
 * Shows the sessions screen in Compose, inside a CourseDetailActivity host. During setup it makes
 * the host's status bar transparent, copies the host view model's course item into this one, and
 * draws the in-progress schedule banner. The banner, its click navigation and the view model's
 * theme all follow LivenessSessionState.selectedItem, and refresh redraws them from its current
 * value.
 */
package app.sessions

import android.os.Bundle
import app.lecture.mysessions.MySessionsScreen
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.makeStatusBarTransparent
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.FragmentSessiondetailsBinding
import com.zalvario.module.lecture.ui.coursesdetails.CourseDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MySessionsFragment : BaseFragment<MySessionsViewModel>(R.layout.fragment_sessiondetails) {

    private val binding by FragmentBindingProperty(FragmentSessiondetailsBinding::bind)

    internal val viewModel: MySessionsViewModel by viewModel()

    override fun getViewModel() = viewModel

    private fun notifyActivity() {
        try {
            // A null host gives null and is skipped; a host of another type throws, and the catch
            // below only logs it.
            val activity = (hostActivity as CourseDetailActivity?)
            activity?.run {
                makeStatusBarTransparent(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The returned lambda runs with the view model as receiver and puts MySessionsScreen into the
     * binding's ComposeView.
     */
    override fun getBinder(): MySessionsViewModel.() -> Unit = {
        binding.composeView.setContent {
            MySessionsScreen(viewModel)
        }
    }

    override fun onSpeedChanged(speed: SpeedTracker) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onProgressScheduled() {
        try {
            (hostActivity as BaseActivity<*>?)?.let { activity ->
                activity.showInProgressSchedule(
                    LivenessSessionState.selectedItem,
                    binding.uiClInProgressSchedule,
                    binding.uiClInProgressSchedule.uiClInProgressSchedule
                )
            }

            binding.uiClInProgressSchedule.uiClInProgressSchedule.setOnClickListener {
                // The selected item is read when the click happens, so it may differ from the one
                // the banner was drawn for.
                viewModel.sendNav(LivenessSessionState.selectedItem)
            }

            // The theme flag is true exactly when an item is selected.
            if (LivenessSessionState.selectedItem != null) {
                viewModel.setTheme(true)
            } else {
                viewModel.setTheme(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun refresh() {
        onProgressScheduled()
    }

    override fun initViews() {
        notifyActivity()
        // Unlike in notifyActivity, this cast is outside any try block, so the host must be a
        // CourseDetailActivity.
        viewModel.courseItem = (hostActivity as CourseDetailActivity).viewModel.courseItem
        onProgressScheduled()

    }
}
