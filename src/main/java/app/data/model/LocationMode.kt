/*
 * Location mode constants paired with lowercase string values.
 */
package app.data.model

enum class LocationMode(val value: String){
    ONSITE("onsite"),
    REMOTE("remote")
}
