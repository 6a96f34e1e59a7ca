/*
 * Wraps a nullable BuzzSocketResponseModel; as a plain class, its instances compare by reference.
 */
package com.zalvario.module.core.events

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.buzz.BuzzSocketResponseModel

@Keep
class BuzzEvent(
    val event: BuzzSocketResponseModel?,
)
