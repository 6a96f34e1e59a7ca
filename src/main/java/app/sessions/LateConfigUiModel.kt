/*
 * Holds a label with nullable late and absent counts for display.
 */
package app.sessions

data class LateConfigUiModel(
    val labelName: String?,
    val noOfLate: Int?,
    val noOfAbsent: Int?,
    val studentLate: Int?,
    val studentAbsent: Int?
)
