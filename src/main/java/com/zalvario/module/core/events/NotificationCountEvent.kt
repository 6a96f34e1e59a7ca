/*
 * Carries a nullable Int count, so receivers must tell null apart from zero.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
data class NotificationCountEvent(
    val count: Int?
)
