package com.zalvario.elmeno.student.ui.assignmentmodule.beltador

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import beltador.AssignmentsOverdueViewModel as BeltaDorViewModel
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import com.zalvario.elmeno.student.databinding.ActivityBeltaDorBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.network.speed.SpeedTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import assignment.overdue.compose.OverdueAAssignmentRoute as overdueAssignmentRoute

/**
 * The Activity responsible for displaying the list of overdue assignments.
 *
 * It hosts the Compose UI and delegates data loading to the ViewModel.
 *
 * Features:
 * - Shows overdue assignments
 * - Refreshes data when the activity restarts (onRestart)
 * - Makes the status bar transparent
 */
class BeltaDorActivity : BaseActivity<BeltaDorViewModel>(R.layout.activity_assignment_overdue) {

    // ViewBinding delegate for the root layout that contains the ComposeView.
    private val binding by ActivityBindingProperty(this, ActivityBeltaDorBinding::inflate)

    // Dependency-injected ViewModel holding overdue assignments state and logic.
    override val viewModel by viewModel<BeltaDorViewModel>()

    /**
     * Poor network speed is ignored on this screen, and no warning is shown.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    /**
     * Left empty because all content comes from the Compose tree set in the initializer below.
     */
    override fun setUpViews() {

    }

    override fun getViewModelInitializer(): (BeltaDorViewModel) -> Unit {

        // The lambda's argument is unused. The screen binds to the activity's own viewModel
        // property instead.
        val viewModelSetting = { _:BeltaDorViewModel->
            binding.composeView.setContent {

                // Root of the Compose-based overdue assignment screen.
                overdueAssignmentRoute(
                    viewModel=viewModel,
                    )
            }
        }
        return viewModelSetting
    }

    /**
     * Called when the Activity is created.
     *
     * Sets up:
     * - ViewModel intent processing
     * - Window appearance
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        setupWindow()
    }

    /**
     * Called every time the Activity is restarted after being stopped.
     *
     * Reloads the assignments so the screen shows up-to-date data.
     */
    override fun onRestart() {
        super.onRestart()
        // This runs only when returning from the stopped state, not on first creation, so coming
        // back from another screen reloads the list.
        viewModel.fetchAssignments()
    }

    /**
     * Configures the window appearance.
     *
     * Responsibilities:
     * - Lets the window draw the system bar backgrounds
     * - Makes the status bar transparent
     * - Sets the window background drawable
     */
    private fun setupWindow() {
        val window = this.window
        val backgroundDrawable = ContextCompat.getDrawable(
            this,
            common.R.drawable.window_background
        )
        // 添加这个标志以便由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 确保状态栏是透明的
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // getDrawable can return null, in which case the window is left with no background
        // drawable.
        window.setBackgroundDrawable(backgroundDrawable)
    }
}
