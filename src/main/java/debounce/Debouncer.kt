package debounce

import android.os.Handler
import android.os.Looper

/** Runs only the last of the works submitted within [delayMs] of each other, on the main thread. */
class Debouncer(private val delayMs: Long) {
    private val handler = Handler(Looper.getMainLooper())

    fun submit(work: () -> Unit) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(work, delayMs)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
