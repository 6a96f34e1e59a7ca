package com.zalvario.module.core.events

import androidx.annotation.Keep

/**
 * A message sent by the web page through the JavaScript bridge.
 */
@Keep
data class WebViewEvent(
    val message: String
)
