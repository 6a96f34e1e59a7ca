/*
 * Name parts, each nullable and defaulting to an empty string.
 */
package app.discussion

data class NameModel(
    val first: String? = "",
    val last: String? = "",
    val middle: String? = "",
    val family: String? = ""
)
