/*
 * Lists attendance statuses, each paired with a lowercase string value; multi-word values use
 * underscores.
 */
package app.data.model

enum class AttendanceStatus(val value: String){
    PENDING("pending"),
    ABSENT("absent"),
    PRESENT("present"),
    LEAVE("leave"),
    ON_DUTY("on_duty"),
    PERMISSION("permission"),
    REPORT_ABSENCE("report_absence"),
    EXCLUDE("exclude")
}
