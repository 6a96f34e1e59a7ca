/*
 * Adapts a two-argument event callback to one argument, passing "end" second.
 */
package app.lms.overview

class EndEventLambda(private val onEvent: (String, String) -> Unit) : (String) -> Unit {
    fun emitEnd(v: String) = onEvent(v, "end")

    override fun invoke(v: String) = emitEnd(v)
}
