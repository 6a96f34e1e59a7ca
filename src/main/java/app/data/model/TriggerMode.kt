/*
 * Trigger mode constants, manual or system, with lowercase string values.
 */
package app.data.model

enum class TriggerMode(val value: String){
    MANUAL("manual"),
    SYSTEM("system")
}
