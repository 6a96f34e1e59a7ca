/*
 * Has no fields or constructor parameters, so its instances compare only by identity.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
class ReloadWebView
