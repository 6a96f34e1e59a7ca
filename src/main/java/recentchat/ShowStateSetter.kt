package recentchat

import androidx.compose.runtime.MutableState

/**
 * Writes the received value into [state] through [writeFlagA].
 */
internal class ShowStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    /**
     * Both true and false are forwarded unchanged to writeFlagA.
     */
    override fun invoke(value: Boolean) {
        writeFlagA(state, value)
    }
}
