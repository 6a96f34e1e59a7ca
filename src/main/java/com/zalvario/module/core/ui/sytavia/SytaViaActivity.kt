/*
 * Runs a web-based face liveness check inside a WebView and turns its outcome into an attendance
 * result. onCreate passes the intent to the view model. Any non-null state then checks the camera
 * permission, and once it is granted the view model builds facialUrl, which loadUrl opens with
 * JavaScript enabled and a "Mobile" bridge. The page reports back through showMessageFromWeb to
 * handleFaceResult. When startAttendanceResult or markAttendanceResult2 arrives, the screen posts
 * an EventBus event and finishes. Back presses, a close message from the page and a buzzended
 * event destroy the WebView and reset attendance state.
 */
package com.zalvario.module.core.ui.sytavia

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.databinding.ActivityWebViewBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.core.events.BuzzEvent
import com.zalvario.module.core.events.RetakeAttendanceMarkedEvent
import com.zalvario.module.core.events.StudentAttendanceMarkedEvent
import app.events.BuzzListenerHolder
import sytavia.SytaViaViewModel
import app.data.model.LocationMode
import app.network.speed.SpeedTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class SytaViaActivity : BaseActivity<SytaViaViewModel>(R.layout.activity_web_view) {
    private val binding: ActivityWebViewBinding by ActivityBindingProperty(this, ActivityWebViewBinding::inflate)
    override val viewModel: SytaViaViewModel by viewModel()
    /**
     * Because the launcher is lazy, it must be touched in onCreate. Registering on first use after
     * the activity has reached STARTED makes registerForActivityResult throw.
     */
    private val permissionLauncher: ActivityResultLauncher<String> by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::onPermissionResult
        )
    }

    /**
     * Nothing is set up here; the WebView is only configured when a URL arrives in loadUrl.
     */
    override fun setUpViews() {

    }

    /**
     * The returned lambda runs with the view model as receiver, and every observer in it skips
     * null values.
     */
    override fun getViewModelInitializer(): (SytaViaViewModel.() -> Unit)? {
        return {
            // Any non-null state value starts the permission check, whatever that value is.
            state.observe(this@SytaViaActivity) {
                it?.let { checkCameraPermission() }
            }

            facialUrl.observe(this@SytaViaActivity) {
                it?.let { url -> loadUrl(url) }
            }

            startAttendanceResult.observe(this@SytaViaActivity) {
                it?.let { response -> handleAttendanceResponse(response) }
            }

            // On the retake path no snackbar is shown: the retake event is posted, the WebView is
            // destroyed and the screen closes at once.
            markAttendanceResult2.observe(this@SytaViaActivity) {
                it?.let {
                    EventBus.getDefault().post(RetakeAttendanceMarkedEvent(true))
                    binding.webView.destroy()
                    this@SytaViaActivity.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read intent data in ViewModel
        viewModel.readIntent(intent)
        // Registers the permission launcher before the activity is started
        permissionLauncher

        // This always-enabled callback replaces the default back behaviour, so leaving the screen
        // also tears down the WebView and clears attendance state.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SytaViaActivity.finish()
                binding.webView.destroy()
                viewModel.resetAttendanceState()
            }
        })
    }

    /**
     * If the permission is already held, the URL is built at once; otherwise the answer arrives
     * later in onPermissionResult.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.buildFacialUrl()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * A denial shows a toast and resets state, but the activity stays open and the WebView is left
     * as it is.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.buildFacialUrl()
        } else {
            android.widget.Toast.makeText(
                this,
                "Permession needed to capture face liveness",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            viewModel.resetAttendanceState()
        }
    }

    /**
     * The WebView is destroyed before branching, so neither outcome can keep using the page. On
     * failure the activity stays open until the view model acts after its delay.
     */
    private fun handleAttendanceResponse(response: StartAttendanceResponse) {
        hideProgress()
        binding.webView.destroy()
        if (response.status) {
            showInfoSnackbar(response.message)
            // If selectedSchedule is null, the comparison becomes null == value, which is false,
            // so no disconnect notice is sent.
            if (viewModel.selectedSchedule?.mode
                == LocationMode.ONSITE.value
            ) {
                BuzzListenerHolder.notifyDisconnected()
            }
            EventBus.getDefault().post(StudentAttendanceMarkedEvent(true))
            finish()
        } else {
            showSnackbar(response.message)
            viewModel.goBackWithDelay()
        }
    }

    /**
     * The clients, settings and bridge are all applied before loadUrl, so the first page load
     * already has them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrl(urlToLoad: String) {
        val webSetting: WebSettings
        binding.webView.apply {
            requestFocus()
            webChromeClient = PermissionWebChromeClient()
            webViewClient = OverlayWebViewClient(binding.uiProgressOverlay)

            webSetting = binding.webView.settings
            // Turning this off lets the page start camera and media playback without a user tap.
            webSetting.mediaPlaybackRequiresUserGesture = false

            webSetting.javaScriptEnabled = true
            webSetting.setSupportMultipleWindows(true)
            webSetting.domStorageEnabled = true
            webSetting.javaScriptCanOpenWindowsAutomatically = true
            webSetting.setSupportZoom(true)
            // The page sees this object as window.Mobile and calls
            // Mobile.showMessageFromWeb(text).
            addJavascriptInterface(WebAppInterface(this@SytaViaActivity.viewModel), "Mobile")
        }
        binding.webView.loadUrl(urlToLoad)
    }

    inner class WebAppInterface(private val viewModel: SytaViaViewModel) {

        @JavascriptInterface
        fun showMessageFromWeb(message: String) {
            Log.d("WebAppInterface", "showMessageFromWeb: $message")
            runOnUiThread {
                // After "close1clicked" destroys the WebView and resets state, the message still
                // goes on to handleFaceResult like any other.
                if (message == "close1clicked") {
                    binding.webView.destroy()
                    viewModel.resetAttendanceState()
                }
                viewModel.handleFaceResult(message)
            }
        }

    }

    /**
     * Every page permission request is answered by granting video capture only, whatever resources
     * the request listed.
     */
    inner class PermissionWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }

    /**
     * The progress overlay is hidden when the first frame becomes visible or on any load, HTTP or
     * SSL error, so it never covers a failed page.
     */
    private class OverlayWebViewClient(private val uiProgressOverlay: FrameLayout) : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            uiProgressOverlay.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("WebViewActivity", "onPageFinished: $url")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            uiProgressOverlay.visibility = View.GONE
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            uiProgressOverlay.visibility = View.GONE
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The default WebViewClient handling cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
            uiProgressOverlay.visibility = View.GONE
        }
    }

    /**
     * Being sticky, this handler also receives a BuzzEvent posted before the activity registered.
     * Removing it afterwards stops the event from being delivered again, and names other than
     * buzzended are removed without any other action.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onBuzzEvent(event: BuzzEvent) {
        Log.d("BaseActivity", "onBuzzEvent: ${event.event}")

        when (event.event?.eventName) {
            "buzzended" -> {
                binding.webView.destroy()
                viewModel.resetAttendanceState()
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Reports of poor network speed cause no action on this screen.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {

    }
}
