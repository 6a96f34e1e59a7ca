/*
 * Immutable neighbour pair for one ordered-set element. NoValue marks a missing neighbour, so null
 * can still be a real element.
 */
package app.persistent

import app.persistent.internal.NoValue

internal class Links(val previous: Any?, val next: Any?) {
    constructor(previous: Any?) : this(previous, NoValue)
    constructor() : this(NoValue, NoValue)

    fun hasNext(): Boolean = next !== NoValue
    fun hasPrevious(): Boolean = previous !== NoValue
    fun withNext(newNext: Any?): Links = Links(previous, newNext)
    fun withPrevious(newPrevious: Any?): Links = Links(newPrevious, next)
}
