package com.zalvario.module.core.ui.help

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import app.ui.base.DefaultViewModel
import com.zalvario.module.core.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the page passed in "extra.url" in a WebView, titled by "extra.title" (text) or
 * "extra.title.id" (string resource).
 */
class HelpActivity : BaseActivity<DefaultViewModel>(R.layout.activity_help) {

    override val viewModel: DefaultViewModel by viewModel()

    private val webView: WebView by lazy { findViewById(R.id.ui_wv_help) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUpViews() {
        val titleId = intent.getIntExtra("extra.title.id", 0)
        findViewById<TextView>(R.id.ui_tv_help_title).text =
            intent.getStringExtra("extra.title") ?: if (titleId != 0) getString(titleId) else ""
        findViewById<View>(R.id.ui_ib_help_back).setOnClickListener { goBack() }

        val progress = findViewById<ProgressBar>(R.id.ui_pb_help)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progress.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                progress.visibility = View.GONE
            }
        }
        // Back steps through the page history first, then closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }
        intent.getStringExtra("extra.url")?.let { webView.loadUrl(it) } ?: run { progress.visibility = View.GONE }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
