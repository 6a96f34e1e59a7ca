/*
 * Shows the announcement screen by rendering a Compose route, driven by the Koin-supplied view
 * model, inside the layout's compose view. Any non-null value on the view model's events makes the
 * activity unregister the application's socket listeners.
 */
package com.zalvario.elmeno.student.ui.announcement

import announcement.AnnouncementRoute
import announcement.AnnouncementViewModel
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.application.DigiApplication
import com.zalvario.elmeno.student.databinding.ActivityAnnouncementBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import layout.LayoutIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.speed.SpeedTracker

class AnnouncementActivity : BaseActivity<AnnouncementViewModel>(LayoutIds.ANNOUNCEMENT_ACTIVITY) {

    private val binding by ActivityBindingProperty(this, ActivityAnnouncementBinding::inflate)

    override val viewModel: AnnouncementViewModel by viewModel()

    override fun setUpViews() {
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }


    override fun getViewModelInitializer(): (AnnouncementViewModel.() -> Unit) = {
        binding.composeView.setContent {
            AnnouncementRoute(viewModel)
        }

        events.observe(this@AnnouncementActivity) {
            // Null emissions are ignored; any non-null event, whatever its value, triggers the
            // reset.
            if (it != null) {
                resetApplication()
            }
        }
    }

    /**
     * The cast throws ClassCastException unless the app runs as DigiApplication.
     */
    private fun resetApplication() {
        (application as DigiApplication).unregisterSocketListeners()
    }
}
