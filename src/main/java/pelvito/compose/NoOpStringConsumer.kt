/*
 * Accepts a text value and does nothing with it.
 */
package pelvito.compose

object NoOpStringConsumer {
    fun consumeText(it: String) {
    }
}
