package app.lecture.mysessions

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to true.
 */
class SetTrueAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    /**
     * Never resets the flag; repeated calls leave it true.
     */
    override fun invoke() {
        // set state as true
        flag.value = true
    }
}
