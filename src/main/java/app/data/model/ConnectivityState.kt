/*
 * Pairs the two connectivity states with lowercase string values.
 */
package app.data.model

enum class ConnectivityState(val value: String) {
    ONLINE("online"),
    OFFLINE("offline")
}
