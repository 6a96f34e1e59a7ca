/*
 * Undoes a lifecycle observer registration when a DisposableEffect leaves composition. dispose
 * removes observer from lifecycleOwner's lifecycle, so it gets no further events.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class  ExoPlayerScreenDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
