/*
 * Start time split into hour and minute, with a format string.
 */
package app.discipline

data class Start(
    val hour : Int? = null,
    val minute : Int? = null,
    val format : String? = null
)
