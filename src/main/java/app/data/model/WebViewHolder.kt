/*
 * Keeps one WebView in a process-wide singleton so any code can reach it.
 */
package app.data.model

import android.annotation.SuppressLint
import android.webkit.WebView

@SuppressLint("StaticFieldLeak")
object WebViewHolder {
    var webView: WebView? = null
}
