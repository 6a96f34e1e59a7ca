/*
 * Display options for text: color can be reassigned after construction, but visibility cannot.
 */
package app.text2

data class TextOptions(var color: Int = 0xFFFFFFFF.toInt(), val visibility: Int = 0)
