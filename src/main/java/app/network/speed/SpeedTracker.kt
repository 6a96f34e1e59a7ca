/*
 * Turns counts over an interval into per-second rates and formats each of three rates (total,
 * download and upload) in its own SpeedWindow. recordTraffic stores the rates and pushes them into
 * the windows. Each window picks a kilo or mega unit string and a value string, and SpeedMonitor
 * reads the threshold check on totalWindow.
 */
package app.network.speed

import android.content.Context
import app.ids2.ResourceIds
import java.util.Locale

class SpeedTracker(private val context: Context) {
    private var totalSpeed: Long = 0L
    private var downloadSpeed: Long = 0L
    private var uploadSpeed: Long = 0L

    val totalWindow = SpeedWindow()
    private val downloadWindow = SpeedWindow()
    val uploadWindow = SpeedWindow()

    /**
     * The windows start formatted for zero, so each one shows 0 in the kilo unit before any
     * traffic.
     */
    init {
        updateWindows()
    }
    private fun updateWindows() {
        totalWindow.setSpeed(totalSpeed)
        downloadWindow.setSpeed(downloadSpeed)
        uploadWindow.setSpeed(uploadSpeed)
    }
    fun recordTraffic(timeSinceLast: Long, downDiff: Long, upDiff: Long) {
        val totalDiff = downDiff + upDiff
        var totalSpeed = 0L
        var downloadSpeed = 0L
        var uploadSpeed = 0L

        if (timeSinceLast > 0) {
            // Multiplying by 1000 converts per millisecond into per second: a downDiff of 250,000
            // over 500 ms gives 500,000. A zero or negative interval leaves every rate at 0 and
            // avoids dividing by zero.
            totalSpeed = totalDiff * 1000 / timeSinceLast
            downloadSpeed = downDiff * 1000 / timeSinceLast
            uploadSpeed = upDiff * 1000 / timeSinceLast
        }

        this.totalSpeed = totalSpeed
        this.downloadSpeed = downloadSpeed
        this.uploadSpeed = uploadSpeed
        updateWindows()
    }
    inner class SpeedWindow {
        private var valueText: String? = null
        private var unitText: String? = null
        private var isKbps: Boolean = false
        private var speedKbps: Long = 0L
        /**
         * True only in the kilo range, so a rate of 1,000,000 or more never passes, whatever the
         * threshold.
         */
        fun isSpeedAtMost(speedToCheck: Long): Boolean {
            return isKbps && speedKbps <= speedToCheck
        }

        fun setSpeed(speed: Long) {
            val valueTextVal: String

            // Below 1,000,000 the value is speed/1000 truncated, so 500,000 shows 500.
            if (speed < 1_000_000) {
                isKbps = true
                unitText = context.getString(ResourceIds.kiloSpeedUnit)
                speedKbps = speed / 1000
                valueTextVal = speedKbps.toString()
            } else {
                isKbps = false
                val modByMillion = speed / 1_000_000
                when {
                    speed < 1_000_000L -> {
                        valueText = context.getString(ResourceIds.speedFallbackText)
                        unitText = context.getString(ResourceIds.speedFallbackText)
                        return
                    }
                    else -> {
                        unitText = context.getString(ResourceIds.megaSpeedUnit)
                        valueTextVal = when {
                            // For example, 2,500,000 shows 2.5 and 45,000,000 shows 45. From
                            // 100,000,000 up, the fixed high-speed text replaces the number.
                            speed < 10_000_000 -> {
                                val valueFloat = speed.toDouble() / (1000.0 * 1000.0)
                                String.format(Locale.ENGLISH, "%.1f", valueFloat)
                            }
                            modByMillion >= 100L -> context.getString(ResourceIds.highSpeedText)
                            else -> (speed / 1_000_000).toString()
                        }
                    }
                }
            }

            valueText = valueTextVal
        }
    }
}
