package com.zalvario.module.core.events

import androidx.annotation.Keep

/**
 * Holds a nullable Boolean status, so receivers face three cases: true, false or null.
 */
@Keep
class UpdateGeoFenceEvent(
    val status: Boolean?
)
