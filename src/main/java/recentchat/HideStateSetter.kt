package recentchat

import androidx.compose.runtime.MutableState

/**
 * Writes the received value into [state] through [writeFlagB].
 */
internal class HideStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    /**
     * Both true and false are forwarded unchanged to writeFlagB.
     */
    override fun invoke(value: Boolean) {
        writeFlagB(state, value)
    }
}
