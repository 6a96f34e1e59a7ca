/*
 * Turns a Kotlin function into a LiveData Observer that passes each emitted value, possibly null,
 * to it. equals and hashCode use the wrapped function alone, so any two wrappers of it count as
 * equal.
 */
package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver7<T>(private val function: Function1<T?, Unit>) : Observer<T?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(it: T?) {
        function.invoke(it)
    }

    override fun equals(other: Any?): Boolean {
        if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
