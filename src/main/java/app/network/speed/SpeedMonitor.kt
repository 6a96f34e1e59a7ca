/*
 * Samples the device-wide traffic counters every 500 ms on the main looper and turns the byte
 * deltas into rates through SpeedTracker. It sets or clears LivenessSessionState.verifiedAt from
 * the total rate, then hands the tracker to the listener. Calling start begins the ticks and
 * calling stop cancels the pending one.
 */
package app.network.speed

import android.content.Context
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import app.data.model.LivenessSessionState
import app.ui.isFalse
import java.util.Date

class SpeedMonitor(context: Context, private val listener: SpeedListener) {
    private var speedTracker: SpeedTracker = SpeedTracker(context)
    private val handler = Handler(Looper.getMainLooper())
    private var lastRxBytes: Long = 0
    private var lastTxBytes: Long = 0
    private var lastTimeMillis: Long = 0

    /**
     * Lazy, so the Runnable can repost itself by name. start, stop and the repost share this
     * single instance, which removeCallbacks needs in order to match it.
     */
    private val updateRunnable: Runnable by lazy {
        Runnable {
            val currentRxBytes = TrafficStats.getTotalRxBytes()
            val currentTxBytes = TrafficStats.getTotalTxBytes()
            val downDiff = currentRxBytes - lastRxBytes
            val upDiff = currentTxBytes - lastTxBytes
            val currentTimeMillis = System.currentTimeMillis()
            val timeDiffMillis = currentTimeMillis - lastTimeMillis
            lastRxBytes = currentRxBytes
            lastTxBytes = currentTxBytes
            lastTimeMillis = currentTimeMillis
            speedTracker.recordTraffic(timeDiffMillis, downDiff, upDiff)
            // When isFalse() holds for the at-most-5 check, the timestamp is cleared. Otherwise it
            // is set only if it is null, so an existing stamp persists across consecutive ticks
            // that take this branch.
            if (speedTracker.totalWindow.isSpeedAtMost(5L).isFalse()) {
                LivenessSessionState.verifiedAt = null
            } else if (LivenessSessionState.verifiedAt == null) {
                LivenessSessionState.verifiedAt = Date()
            }

            listener.onSpeedUpdated(speedTracker)
            handler.postDelayed(updateRunnable, 500)
        }
    }

    fun start() {
        // Stamped before the first tick, which may clear it straight away.
        LivenessSessionState.verifiedAt = Date()
        handler.post(updateRunnable)
    }

    fun stop() {
        handler.removeCallbacks(updateRunnable)
    }

    interface SpeedListener {
        fun onSpeedUpdated(speed: SpeedTracker)
    }
}
