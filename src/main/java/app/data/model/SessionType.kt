/*
 * Session types with lowercase values; SUPPORT maps to "support_session" and CAL_EVENT to
 * "calender_event".
 */
package app.data.model

enum class SessionType(val value: String){
    REGULAR("regular"),
    SUPPORT("support_session"),
    EVENT("event"),
    CAL_EVENT("calender_event"),
    BREAK("break"),
    OTHER("other")
}
