/*
 * Wraps a nullable SessionSocketResponse; as a plain class, its instances compare by identity.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.SessionSocketResponse

@Keep
class GlobalSocketEvent(
    val data: SessionSocketResponse?,
)
