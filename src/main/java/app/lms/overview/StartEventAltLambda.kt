/*
 * Adapts a two-argument event callback to one argument, passing "start" second.
 */
package app.lms.overview

class StartEventAltLambda(private val onEvent: (String, String) -> Unit) : (String) -> Unit {
    fun emitStart(v: String) = onEvent(v, "start")

    override fun invoke(v: String) = emitStart(v)
}
