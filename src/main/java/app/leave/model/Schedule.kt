/*
 * Holds one scheduled delivery of a session: symbol, number, type, topic, subject, staff list,
 * date and time range, all nullable.
 */
package app.leave.model

data class Schedule(
    val deliverySymbol: String?,
    val deliveryNumber: Int?,
    val sessionType: String?,
    val sessionTopic: String?,
    val subjectName: String?,
    val staff: List<String>?,
    val date: String?,
    val startTime: String?,
    val endTime: String?
)
