/*
 * Carries an availability flag, a status code and a message, each nullable.
 */
package app.leave.model

data class DateAvailability(
    val isAvailable: Boolean?,
    val statusCode: Int?,
    val message: String?,
)
