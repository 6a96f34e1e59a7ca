/*
 * Lists the 24 hours of a day in order from midnight, each with a 12-hour clock label, so an
 * entry's ordinal equals its hour of day.
 */
package newcalendar

@Suppress("EnumEntryName", "SpellCheckingInspection")
enum class HourLabel(val label: String) {
    AM12T00("12 am"),
    AM01T00("1 am"),
    AM02T00("2 am"),
    AM03T00("3 am"),
    AM04T00("4 am"),
    AM05T00("5 am"),
    AM06T00("6 am"),
    AM07T00("7 am"),
    AM08T00("8 am"),
    AM09T00("9 am"),
    AM10T00("10 am"),
    AM11T00("11 am"),
    /**
     * Noon is ordinal 12, the first pm entry.
     */
    PM12T00("12 pm"),
    PM01T00("1 pm"),
    PM02T00("2 pm"),
    PM03T00("3 pm"),
    PM04T00("4 pm"),
    PM05T00("5 pm"),
    PM06T00("6 pm"),
    PM07T00("7 pm"),
    PM08T00("8 pm"),
    PM09T00("9 pm"),
    PM10T00("10 pm"),
    PM11T00("11 pm"),
}
