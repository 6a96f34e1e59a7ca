/*
 * Hosts the disciplinary remarks screen. A Compose view in the inflated binding renders
 * DisciplinaryRemarksRoute against the view model that Koin provides, and after creation the
 * window is restyled so that the screen background drawable shows through a transparent status
 * bar.
 */
package com.zalvario.elmeno.student.ui.disciplinaryremarks

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.ids2.DrawableRes
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.session.DisciplinaryRemarksRoute
import app.session.DisciplinaryRemarksViewModel
import app.network.speed.SpeedTracker
import studentlayouts.LayoutIds

internal class DisciplinaryRemarksActivity : BaseActivity<DisciplinaryRemarksViewModel>(LayoutIds.activityDisciplinaryRemarks) {
    private val bindingDelegate = ActivityBindingProperty(this, ActivityAssignmentsBinding::inflate)
    private val binding by bindingDelegate

    override fun onPoorNetworkSpeed(p0: SpeedTracker) {

    }
    override val viewModel: DisciplinaryRemarksViewModel by viewModel()
    override fun setUpViews() {

    }

    /**
     * The lambda ignores its argument and passes the viewModel property to the route. It reads
     * binding, which the delegate inflates for this activity.
     */
    override fun getViewModelInitializer(): (DisciplinaryRemarksViewModel) -> Unit = {
        binding.composeView.setContent {
            DisciplinaryRemarksRoute(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the window styling is set once the base activity's
        // own creation work has finished.
        applyWindowStyle()
    }

    // Transparent status bar drawn over the screen background drawable
    private fun applyWindowStyle() {
        val activityWindow = window
        val background = ContextCompat.getDrawable(this, DrawableRes.screenBackground)
        // The status bar color is only honoured while this flag is set. With the transparent
        // color, the background drawable set below becomes visible behind the status bar.
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityWindow.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        activityWindow.setBackgroundDrawable(background)
    }
}
