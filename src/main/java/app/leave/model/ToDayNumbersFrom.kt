package app.leave.model

import java.util.Calendar

/**
 * The days' names ("Sunday", "mon" ...) as Calendar.DAY_OF_WEEK numbers (Sunday 1 .. Saturday 7);
 * names that are no day are left out, and a null list gives an empty one.
 */
fun ArrayList<String?>?.toDayNumbersFrom(): ArrayList<Int> =
    orEmpty().mapNotNull { day ->
        when (day?.trim()?.lowercase()?.take(3)) {
            "sun" -> Calendar.SUNDAY
            "mon" -> Calendar.MONDAY
            "tue" -> Calendar.TUESDAY
            "wed" -> Calendar.WEDNESDAY
            "thu" -> Calendar.THURSDAY
            "fri" -> Calendar.FRIDAY
            "sat" -> Calendar.SATURDAY
            else -> null
        }
    }.toCollection(ArrayList())
