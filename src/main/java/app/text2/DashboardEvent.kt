package app.text2

/**
 * A signal with no payload. The companion object is the one instance, so both `DashboardEvent`
 * and `DashboardEvent.Default` name the same value.
 */
open class DashboardEvent private constructor() {
    companion object Default : DashboardEvent()

    override fun toString(): String = "DashboardEvent"
}
