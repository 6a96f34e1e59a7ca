/*
 * Turns keystrokes into throttled typing signals: the first keystroke starts a loop reporting
 * typing started at once and every 3000 ms, while each keystroke restarts a 1000 ms idle timer
 * that clears the flag; the loop then reports stopped once, after its current pause.
 */
package app.typing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DefaultTypingUpdatesBuffer(
    private val coroutineScope: CoroutineScope,
    private val onTypingStarted: () -> Unit,
    private val onTypingStopped: () -> Unit,
) : TypingUpdatesBuffer {
    private var typing: Boolean = false
        set(value) {
            field = value
            // Setting true launches the loop; setting false only lets the running loop end at its
            // next check.
            if (value) {
                handleTypingEvent()
            }
        }

    private var typingTimerJob: Job? = null

    // Repeats the "typing started" signal while typing, then signals the stop once.
    private fun handleTypingEvent() {
        typingTimerJob?.cancel()
        typingTimerJob = coroutineScope.launch {
            while (typing) {
                onTypingStarted()
                // Example: a keystroke at 0 ms and none after gives started at 0, flag cleared at
                // 1000, stopped at 3000.
                delay(TYPING_PAUSE)
            }
            onTypingStopped()
        }
    }

    private var keystrokeJob: Job? = null

    private suspend fun startTypingTimer() {
        delay(TYPING_TIMEOUT)
        typing = false
    }

    override fun onKeystroke() {
        if (!typing) {
            typing = true
        }
        keystrokeJob?.cancel()
        keystrokeJob = coroutineScope.launch {
            startTypingTimer()
        }
    }

    override fun clear() {
        // Cancels all children of the scope, so the loop cannot report stop and it is called
        // directly below.
        coroutineScope.coroutineContext.cancelChildren()
        if (typing) {
            typing = false
        }
        onTypingStopped()
    }

    private companion object {
        private const val TYPING_TIMEOUT: Long = 1000L
        private const val TYPING_PAUSE: Long = 3000L
    }
}
