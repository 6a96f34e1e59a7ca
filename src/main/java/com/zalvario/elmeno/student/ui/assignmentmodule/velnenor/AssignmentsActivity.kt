package com.zalvario.elmeno.student.ui.assignmentmodule.velnenor

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import velnenor.AssignmentsScreen
import velnenor.AssignmentsViewModel
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.data.model.LivenessSessionState

/**
 * Entry point activity for the Assignment Overview.
 *
 * This activity:
 *  - Hosts the Jetpack Compose UI for assignments
 *  - Delegates data loading to the [AssignmentsViewModel]
 *  - Makes the status bar transparent
 *
 * It does NOT load assignment data manually.
 */
class AssignmentsActivity : BaseActivity<AssignmentsViewModel>(R.layout.activity_assignments) {

    // ViewBinding delegate for the root layout container.
    private val binding by ActivityBindingProperty(this, ActivityAssignmentsBinding::inflate)

    // Injected ViewModel (Koin) holding assignments data and associated logic.
    override val viewModel by viewModel<AssignmentsViewModel>()

    /**
     * Poor network speed is ignored on this screen.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    override fun setUpViews() {
    }


    /**
     * The lambda's argument is unused. AssignmentsScreen binds to the activity's own viewModel
     * property instead.
     */
    override fun getViewModelInitializer(): (AssignmentsViewModel) -> Unit {
        val viewModelSetting = { _: AssignmentsViewModel ->
            binding.composeView.setContent {
                AssignmentsScreen(viewModel = viewModel)
            }
        }
        return viewModelSetting
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        setupWindow()
    }
    /**
     * This runs whenever the activity is destroyed, so a pending liveness token is dropped along
     * with this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clear the pending token when the activity is destroyed
        LivenessSessionState.pendingToken = null
    }

    // ----------------- UI Setup -----------------

    private fun setupWindow() {
        val window = this.window
        val backgroundDrawable = ContextCompat.getDrawable(
            this,
            common.R.drawable.window_background
        )
        // Without this flag, the transparent statusBarColor set below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // getDrawable can return null, which leaves the window with no background drawable.
        window.setBackgroundDrawable(backgroundDrawable)
    }
}
