/*
 * Mirrors lifecycle events into Compose state. Each event the owner sends is written to
 * eventState, so composables reading it recompose with the latest event.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class  ExoPlayerScreenObserver(
    private val eventState: MutableState<Lifecycle.Event>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        eventState.value = event
    }
}
