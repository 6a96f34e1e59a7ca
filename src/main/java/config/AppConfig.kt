package config

/** App-wide switches. */
object AppConfig {
    /** Whether screens warn the user when the measured network speed is poor. */
    fun isNetworkCheckEnabled(): Boolean = true
}
