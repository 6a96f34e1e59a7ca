/*
 * Supplies Compose frame timing from the Android Choreographer. withFrameNanos suspends, posts a
 * one-shot frame callback and resumes with onFrame's result or exception when the frame arrives.
 * Cancelling the coroutine removes the pending callback.
 */
package ui.frameclock

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

object ChoreographerFrameClock: MonotonicFrameClock {

    // The Choreographer instance is taken on the main thread
    private val choreographer = runBlocking(Dispatchers.Main.immediate) {
        Choreographer.getInstance()
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return suspendCancellableCoroutine { continuation ->
            val callback = FrameCallbackResumer(continuation, onFrame)
            choreographer.postFrameCallback(callback)
            continuation.invokeOnCancellation(FrameCallbackCanceller(callback)::onCancel)
        }
    }

    private class FrameCallbackResumer<R>(
        private val continuation: CancellableContinuation<R>,
        private val onFrame: (Long) -> R
    ): Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // runCatching turns an exception from onFrame into a failed Result, so it is rethrown
            // in the waiting coroutine and not on the frame loop.
            val result = runCatching { onFrame.invoke(frameTimeNanos) }
            continuation.resumeWith(result)
        }
    }

    private class FrameCallbackCanceller(
        private val callback: Choreographer.FrameCallback
    ) {
        fun onCancel(e: Throwable?) {
            choreographer.removeFrameCallback(callback)
        }
    }
}
