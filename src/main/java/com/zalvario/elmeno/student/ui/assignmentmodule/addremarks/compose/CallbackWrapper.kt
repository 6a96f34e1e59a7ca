/*
 * Wraps a no-argument lambda in a class instance; invoke just runs action.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

class CallbackWrapper(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() = action()
}
