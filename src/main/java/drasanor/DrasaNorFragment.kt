/*
 * Shows a captured image inside ImageVerificationActivity and lets the user go back or confirm.
 * newInstance packs an image list serialized to JSON, a schedule id and watermark text into the
 * arguments, and onViewCreated hands that bundle to SpoofViewModel.processArguments. LiveData
 * observers then react: a bitmap is drawn with Glide, an anomaly result pops the fragment, and a
 * spoof result pops it and may log the user out. Both buttons and the spoof observer share one
 * logout test: the activity's session is inactive and the view model reports enrolled.
 */
package drasanor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.ui.base.BaseFragment
import app.viewmodel.CameraFragment
import com.bumptech.glide.Glide
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.databinding.FragmentDrasaNorBinding
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.events.LogoutEvent
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.speed.SpeedTracker

class DrasaNorFragment : BaseFragment<SpoofViewModel>(R.layout.fragment_image_spoofing) {

    companion object {
        /**
         * The bitmaps are serialized through Gson into a single string argument; a null scheduleId
         * is stored as null.
         */
        fun newInstance(
            image: List<Bitmap>,
            scheduleId: String?,
            waterMarkInfo: String
        ): DrasaNorFragment {
            return DrasaNorFragment().apply {
                arguments = Bundle().apply {
                    putString("key.image_list", Gson().toJson(image))
                    putString("key_schedule_id", scheduleId)
                    putString("key.image.details", waterMarkInfo)
                }
            }
        }
    }

    private val binding by FragmentBindingProperty(FragmentDrasaNorBinding::bind)

    /**
     * Without the JvmName the property getter would compile to getViewModel() and clash with the
     * overridden method of the same name.
     */
    @get:JvmName("spoofViewModel")
    val viewModel: SpoofViewModel by viewModel()

    override fun getViewModel(): SpoofViewModel = viewModel

    override fun onSpeedChanged(speed: SpeedTracker) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onNavigateUp()

        // Arguments are processed before anomalyDetected is set, so the view model has the image
        // data before the session flag.
        viewModel.processArguments(arguments)
        // The cast throws ClassCastException if the host is any other activity.
        val verificationActivity = hostActivity as ImageVerificationActivity
        viewModel.anomalyDetected = verificationActivity.viewModel.isSessionActive()
    }

    override fun initViews() {
        val verificationActivity = hostActivity as ImageVerificationActivity
        binding.imageSecond.setOnClickListener { onBackClick(verificationActivity, it) }
        binding.button.setOnClickListener { onConfirmClick(verificationActivity, it) }
    }

    /**
     * Binds observers for LiveData exposed by [SpoofViewModel].
     */
    override fun getBinder(): SpoofViewModel.() -> Unit = {
        image.observe(viewLifecycleOwner, BitmapObserver(this@DrasaNorFragment))
        anomalyResult.observe(viewLifecycleOwner, ResponseObserver(this@DrasaNorFragment))
        spoofResult.observe(viewLifecycleOwner, LogoutObserver(this@DrasaNorFragment))
    }

    /**
     * Despite its name, this replaces the container's content with a CameraFragment built with
     * false rather than opening a dialog.
     */
    private fun showDialog() {
        replaceFragment(R.id.fragment_container, CameraFragment.newInstance(false))
    }

    private fun onBackClick(verificationActivity: ImageVerificationActivity, view: View) {
        // For example, an inactive session with enrolled true posts a sticky LogoutEvent, which
        // EventBus keeps for later subscribers, then finishes. Any other combination just
        // finishes.
        if (!verificationActivity.viewModel.isSessionActive() && viewModel.enrolled) {
            EventBus.getDefault().postSticky(LogoutEvent(true))
        }
        verificationActivity.finish()
    }

    /**
     * Confirm logs out under the same condition as back; otherwise it returns to the camera and
     * the activity stays open.
     */
    private fun onConfirmClick(verificationActivity: ImageVerificationActivity, view: View) {
        if (!verificationActivity.viewModel.isSessionActive() && viewModel.enrolled) {
            EventBus.getDefault().postSticky(LogoutEvent(true))
            verificationActivity.finish()
        } else {
            showDialog()
        }
    }

    /**
     * Glide ties the load to this fragment's lifecycle.
     */
    private fun loadImage(images: Bitmap) {
        Glide.with(this)
            .load(images)
            .into(binding.imageFirst)
    }

    /**
     * Null bitmaps are ignored, so clearing the LiveData does not blank the view.
     */
    private class BitmapObserver(val fragment: DrasaNorFragment) : Observer<Bitmap?> {
        override fun onChanged(value: Bitmap?) {
            value?.let { fragment.loadImage(it) }
        }
    }

    /**
     * Any non-null response pops the fragment, whatever its content.
     */
    private class ResponseObserver(private val fragment: DrasaNorFragment) : Observer<ApiResponse?> {
        override fun onChanged(value: ApiResponse?) {
            value?.let {
                fragment.goBack()
            }
        }
    }

    /**
     * The fragment is popped first; then, if logout applies, it is persisted via setLogout before
     * the event is posted and the activity finishes.
     */
    private class LogoutObserver(val fragment: DrasaNorFragment) : Observer<ApiResponse?> {
        override fun onChanged(value: ApiResponse?) {
            value?.let {
                fragment.goBack()
                val verificationActivity = fragment.hostActivity as ImageVerificationActivity
                if (!verificationActivity.viewModel.isSessionActive() && fragment.viewModel.enrolled) {
                    fragment.viewModel.sessionRepository.setLogout(true)
                    EventBus.getDefault().postSticky(LogoutEvent(true))
                    verificationActivity.finish()
                }
            }
        }
    }
}
