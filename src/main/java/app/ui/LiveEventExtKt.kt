/*
 * Each sets DashboardEvent as the current value to signal observers of the event.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.text2.DashboardEvent
import app.ui.base.SingleLiveEvent

fun MutableLiveData<DashboardEvent>.emitSignal() {
    value = DashboardEvent
}

fun SingleLiveEvent<DashboardEvent>.postSignal() {
    value = DashboardEvent
}
