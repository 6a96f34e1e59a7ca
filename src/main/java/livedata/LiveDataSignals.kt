package livedata

import androidx.lifecycle.MutableLiveData
import app.text2.DashboardEvent
import app.ui.emitSignal as signal

fun emitSignal(trigger: MutableLiveData<DashboardEvent>) = trigger.signal()
