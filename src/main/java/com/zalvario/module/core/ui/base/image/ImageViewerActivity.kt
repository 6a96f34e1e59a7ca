/*
 * Full-screen viewer for one image whose URL arrives as an intent extra. onCreate reads the URL,
 * sets the layout, loads the image with a progress indicator, wires the close button and attaches
 * a zoom controller whose dismiss gesture finishes the activity. The base-class hooks for view
 * setup, poor network speed and view model initialisation are left as no-ops, so the screen relies
 * only on onCreate.
 */
package com.zalvario.module.core.ui.base.image

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.base.BaseActivity
import app.binding.ActivityImageViewerBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.extras.SessionBase
import app.ids2.LayoutIds
import app.network.speed.SpeedTracker
import app.ui.ThumbnailLoader
import app.ui.util.TextFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ImageViewerActivity : BaseActivity<SessionBase>(LayoutIds.activity_image_viewer) {

    companion object {
        /**
         * Callers must put the image URL under this key, because onCreate reads only this one.
         */
        private const val EXTRA_URL = "extra.url"
    }

    private var imageUrl: String? = TextFormatter.emptyText()

    override fun setUpViews() {
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    override fun getViewModelInitializer(): SessionBase.() -> Unit = {

    }

    // Resolves the view model from the activity's scope using the default creation extras
    override val viewModel: SessionBase by viewModel()

    private val binding by ActivityBindingProperty(this, ActivityImageViewerBinding::inflate)

    /**
     * Both the close button and a completed dismiss gesture end the viewer the same way, by
     * finishing the activity.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, which replaces the initial empty
        // text, so the loader may receive null.
        imageUrl = intent.getStringExtra(EXTRA_URL)
        setContentView(LayoutIds.activity_image_viewer)
        ThumbnailLoader.loadImageWithProgress(binding.uiIvImage, imageUrl)
        binding.uiBtnClose.setOnClickListener { onCloseClicked(it) }
        // Binds zoom and drag-to-dismiss to the image inside its container, and only the dismissed
        // callback has any effect.
        ImageZoomController.create(binding.uiIvImage, binding.uiClContainer) {
            // Closes the viewer once the image has been dismissed
            listener = object : ImageZoomController.DismissCallback {
                override fun onDragStart(view: AppCompatImageView) {

                }

                override fun onDismissProgress(view: AppCompatImageView, progress: Float) {

                }

                override fun onDismissed(view: AppCompatImageView) {
                    finish()
                }

                override fun onResetComplete(view: AppCompatImageView) {

                }

            }
        }
    }
}
