/*
 * Outcome level constants paired with their lowercase abbreviation strings.
 */
package app.data.model

enum class OutcomeLevel(val value: String){
    SLO("slo"),
    CLO("clo"),
    PLO("plo")
}
