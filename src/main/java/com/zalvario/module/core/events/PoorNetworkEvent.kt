/*
 * Wraps a nullable SpeedTracker; as a plain class, its instances compare by reference.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep
import app.network.speed.SpeedTracker

@Keep
class PoorNetworkEvent(
    val speed: SpeedTracker?,
)
