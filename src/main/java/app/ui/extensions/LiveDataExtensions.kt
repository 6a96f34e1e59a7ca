package app.ui.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.coMap as mapInScope

fun <X, Y> LiveData<X>.coMap(viewModel: ViewModel, block: suspend (X) -> Y?): LiveData<Y> =
    mapInScope(viewModel, block)

fun Int?.orDefaultInt(): Int = this ?: 0

fun Long?.orDefaultLong(): Long = this ?: 0L

fun MutableLiveData<app.ui.event.TriggerEvent>.fire() {
    value = app.ui.event.TriggerEvent
}
