package app.ui

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

// Extension function for converting a numeric string to its rounded integer value
fun String?.toRoundedIntString(): String? {
    return this?.let {
        // Non-numeric text throws; ties round up, so "2.5" gives "3".
        it.toDouble().roundToInt().toString()
    }
}

// Extension function for converting double to a decimal with the given number of digits
fun Double.toScaledBigDecimal(decimal: Int): BigDecimal {
    // Going through toString keeps the short decimal form, so 0.125 at two places rounds half-even to 0.12.
    return BigDecimal(this.toString()).setScale(decimal, RoundingMode.HALF_EVEN)
}


// Extension function to round to 1 decimal place
fun Double.roundToOneDecimalString(): String {
    // 3.14 times 10 is 31.4, rounded to 31 and divided back to "3.1".
    return (Math.round(this * 10.0) / 10.0).toString()
}

// Extension function to round to 1 decimal place
fun Double.roundToOneDecimal(): Double {
    return Math.round(this * 10.0) / 10.0
}

fun Float?.orDefault(defaultValue: Float = 0f): Float = this ?: defaultValue

fun Double?.orDefault(defaultValue: Double = 0.0): Double = this ?: defaultValue
fun Int?.orDefault(defaultValue: Int = 0): Int = this ?: defaultValue

fun Long?.orDefault(defaultValue: Long = 0): Long = this ?: defaultValue
