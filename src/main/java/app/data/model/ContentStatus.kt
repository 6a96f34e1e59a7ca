/*
 * Content status constants with string values; PUBLISH maps to "published", not to its name.
 */
package app.data.model

enum class ContentStatus(val value: String){
    NOT_STARTED("not_started"),
    STARTED("started"),
    COMPLETED("completed"),
    DRAFT("draft"),
    PUBLISH("published"),
    SCHEDULE("schedule")
}
