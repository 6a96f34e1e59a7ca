/*
 * Pairs a date with a selected flag and gives it value equality over both, so the same date with a
 * different selection counts as a different day.
 */
package newcalendar

import java.time.LocalDate

class CalendarDay(
    val date: LocalDate, val selected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDay) return false
        if (date != other.date) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        // Selected adds 1 to the date hash times 31, so the hash agrees with equals on both
        // fields.
        return date.hashCode() * 31 + (if (selected) 1 else 0)
    }

    override fun toString(): String {
        return "CalendarDay(date=$date, isSelected=$selected)"
    }
}
