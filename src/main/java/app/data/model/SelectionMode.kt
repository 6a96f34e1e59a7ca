/*
 * Selection mode constants paired with lowercase string values.
 */
package app.data.model

enum class SelectionMode(val value: String) {
    STANDARD("standard"),
    SELECTIVE("selective")
}
