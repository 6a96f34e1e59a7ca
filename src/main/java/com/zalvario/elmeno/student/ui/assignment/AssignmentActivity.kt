/*
 * Opens the student assignment page in a WebView and hands that page an input model taken from the
 * view model. The initializer runs setupWebView, which registers the file picker, enables
 * JavaScript, storage and window settings, and installs two clients. One client hides the progress
 * overlay once content shows or a load error arrives, and posts the JSON input model when a page
 * on the start URL's origin finishes. The other sends file-chooser requests to the image picker.
 * Back presses walk the WebView history before the activity closes.
 */
package com.zalvario.elmeno.student.ui.assignment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.assignment2.AssignmentInputProvider
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.databinding.ActivityAssignmentWebBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import app.ui.toJson2
import layout.LayoutIds
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.speed.SpeedTracker as NetworkSpeedValue

class AssignmentActivity : BaseActivity<AssignmentInputProvider>(LayoutIds.ASSIGNMENT_WEB) {

    override val viewModel: AssignmentInputProvider by viewModel()

    private val binding by ActivityBindingProperty(this, ActivityAssignmentWebBinding::inflate)

    /**
     * Callback handed over by the WebView's file chooser; kept until the picker returns so
     * onGetContent can deliver the picked URIs, and reset to null when no picker activity exists.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Lazy, so registration happens when setupWebView first touches it; registerForActivityResult
     * must run before the activity is started, so that first access cannot be left to the chooser
     * callback.
     */
    private val fileLauncher: ActivityResultLauncher<String> by lazy {
        registerForActivityResult(ActivityResultContracts.GetMultipleContents(), ::onGetContent)
    }

    /**
     * Enabled from creation; setupWebView adds it to the dispatcher with this activity as
     * lifecycle owner, so it stops once the activity is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                this@AssignmentActivity.finish()
            }
        }
    }

    override fun onPoorNetworkSpeed(speed: NetworkSpeedValue) {
    }

    /**
     * Returns without calling the stored callback when none is stored or the picker yields a null
     * list.
     */
    private fun onGetContent(uri: List<Uri>?) {
        val filePathCallback = filePathCallback ?: return
        val uris = uri?.toTypedArray() ?: return
        filePathCallback.onReceiveValue(uris)
    }

    override fun setUpViews() {
        binding.closeButton.setOnClickListener {
            viewModel.navigateHome()
        }
    }

    override fun getViewModelInitializer(): (AssignmentInputProvider.() -> Unit) = {
        setupWebView()
    }

    private fun buildUrl(): String {
        // Appends the fixed path straight to whatever getUserId returns, with no separator added,
        // so that value must already end where the path can follow.
        val urlToLoad = "${viewModel.getUserId()}mobileFlow/assignment/student"
        return urlToLoad
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Touch the lazy launcher so that it gets registered here
        fileLauncher
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.loadUrl(buildUrl())

        // startUrl holds the same built URL, and onPageFinished compares each finished page's
        // origin against it.
        binding.webView.webViewClient = ProgressWebViewClient(binding.uiProgressOverlay, viewModel)
            .apply { startUrl = buildUrl() }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d(
                    "MyApplication", "${consoleMessage.message()} -- From line " +
                            "${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                )
                return true
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                this@AssignmentActivity.filePathCallback = filePathCallback
                return try {
                    Intent().putExtra("key.select.file", 100)
                    fileLauncher.launch("image/*")
                    true
                } catch (e: ActivityNotFoundException) {
                    this@AssignmentActivity.filePathCallback = null
                    false
                }
            }
        }
        binding.webView.loadUrl(buildUrl())

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private class ProgressWebViewClient(
        private val overlay: FrameLayout,
        private val viewModel: AssignmentInputProvider,
    ) : android.webkit.WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * The overlay is hidden on the first visible commit, and also by each error callback
         * below, so a failed load does not leave it covering the page.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            overlay.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            overlay.visibility = View.GONE
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            overlay.visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            overlay.visibility = View.GONE
        }

        var startUrl: String? = null

        private fun originOf(url: String?): String? {
            val uri = Uri.parse(url ?: return null)
            val scheme = uri.scheme ?: return null
            val host = uri.host ?: return null
            return if (uri.port != -1) "$scheme://$host:${uri.port}" else "$scheme://$host"
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Post the input model as JSON to the loaded page when it is on the start page's origin
            super.onPageFinished(view, url)
            Log.d("WebViewActivity", "onPageFinished: $url")
            val origin = originOf(url) ?: return
            if (origin != originOf(startUrl)) return
            val input = toJson2(viewModel.createInputModel())

            // JSONObject.quote turns both the JSON text and the origin into JavaScript string
            // literals, so the page receives the model as a string, with the origin as
            // postMessage's target origin.
            view?.evaluateJavascript("window.postMessage(${JSONObject.quote(input)}, ${JSONObject.quote(origin)});") {
                onJsResult(it)
            }
        }

        private fun onJsResult(s: String?) {
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Keep every navigation inside this WebView
            view.loadUrl(url)
            // Returning true stops the WebView's own handling, since loadUrl has already started
            // this navigation.
            return true
        }
    }

    companion object
}
