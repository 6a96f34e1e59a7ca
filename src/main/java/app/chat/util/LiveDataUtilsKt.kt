/*
 * Merges two LiveData sources into one whose value block recomputes from the latest values of both
 * whenever either emits.
 */
package app.chat.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()

    result.addSource(this) {
        // A source that has not emitted yet is passed to block as null.
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }

    return result
}
