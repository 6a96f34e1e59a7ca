/*
 * An activity that inflates the file viewer layout and gets an ActionWidget view model through
 * Koin. Its view model initializer, view setup and poor-network handler all have empty bodies, so
 * nothing else is wired here.
 */
package com.zalvario.module.lecture.ui.lecturedetail.ui.documents.viewer

import app.ids.LayoutIds
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import widgets.ActionWidget

internal class FileViewerActivity : BaseActivity<ActionWidget>(LayoutIds.FILE_VIEWER) {
    override fun getViewModelInitializer(): (ActionWidget.() -> Unit) = {

    }

    override val viewModel: ActionWidget by viewModel<ActionWidget>()

    override fun setUpViews() {

    }


    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }
}
