/*
 * Shows a Compose screen for adding remarks and lets the user record a video to attach. onCreate
 * passes the launching intent to the view model and registers the result launcher. The view-model
 * initializer renders the route, whose record callback starts the camera. The result handler
 * copies the returned video to a temp file and uploads it through the view model when it is at
 * most 50 MB.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.addremarks.AddRemarksViewModel
import app.ids2.ResourceIds
import app.layouts.LayoutIds
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.util.copyUriToTempFile
import app.ui.util.sizeInMb
import com.zalvario.elmeno.student.databinding.ActivityAssignmentsBinding
import com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose.AddRemarksRoute
import com.zalvario.module.core.delegate.ActivityBindingProperty
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddRemarksActivity :
    BaseActivity<AddRemarksViewModel>(LayoutIds.activityAssignments) {

    private val binding by ActivityBindingProperty(this, ActivityAssignmentsBinding::inflate)

    override val viewModel: AddRemarksViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.processIntent(intent)
        // Reading the lazy property registers the launcher during creation, because registering
        // after the activity has started throws.
        videoLauncher // register once
    }

    override fun setUpViews() {
    }

    override fun getViewModelInitializer(): (AddRemarksViewModel.() -> Unit)? = {
            with(binding.composeView) {
                setContent {
                    AddRemarksRoute(
                        viewModel = viewModel,
                        onRecordVideoClicked = { launchVideoCaptureIntent() }
                    )
                }
            }
        }

    private val videoLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityResult)
    }

    private fun handleActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            // A cancelled result or a missing URI ends here with no upload and no message.
            activityResult.data?.data?.let { uri ->
                val filePath = copyUriToTempFile(this, uri).absolutePath

                val sizeInMb = File(filePath).sizeInMb
                // The limit is inclusive: a 50.0 MB copy is uploaded, while a 50.1 MB copy is
                // rejected.
                if (sizeInMb <= 50.0) {
                    viewModel.uploadAttachment(filePath)
                } else {
                    // The temp copy is deleted only on rejection, so an accepted file stays on
                    // disk for the upload to read.
                    File(filePath).delete()
                    Toast.makeText(this, getString(ResourceIds.videoTooLarge), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    private fun launchVideoCaptureIntent() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Quality 0 requests low quality, which keeps recordings smaller and more likely to
            // fit the 50 MB limit.
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0) // Low quality/size
        }
        videoLauncher.launch(intent)
    }
}
