/*
 * A no-argument function object that always returns true.
 */
package app.schedule.adapter

object TrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
