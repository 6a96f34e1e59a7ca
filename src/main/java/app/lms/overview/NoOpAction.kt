/*
 * Shared function object whose invoke does nothing, for callbacks that need one.
 */
package app.lms.overview

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
