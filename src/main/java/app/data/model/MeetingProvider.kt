/*
 * Meeting provider constants paired with lowercase string values.
 */
package app.data.model

enum class MeetingProvider(val value: String) {
    TEAMS("teams"),
    ZOOM("zoom")
}
