/*
 * Holds a Boolean field named message; as a plain class, its instances compare by identity.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep

@Keep
class LogoutEvent(
    val message: Boolean,
)
