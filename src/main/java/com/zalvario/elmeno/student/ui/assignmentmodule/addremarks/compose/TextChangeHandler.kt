/*
 * A text-change callback that sets state to false before forwarding the new text to onTextChanged.
 * The flag is therefore cleared on every edit.
 */
package com.zalvario.elmeno.student.ui.assignmentmodule.addremarks.compose

import androidx.compose.runtime.MutableState

class  TextChangeHandler(
    private val onTextChanged: (String) -> Unit,
    private val state: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(text: String) {
        state.value = false
        onTextChanged(text)
    }
}
