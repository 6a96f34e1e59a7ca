package chat.ui

import ui.frameclock.b0_2

/**
 * Resets a boolean `flag` to false.
 */
private class ResetFlagAction(
    private val flag: b0_2<Boolean>
) : Function0<Unit> {
    /**
     * Writing false when already false changes nothing, so repeated calls are idempotent.
     */
    override operator fun invoke() {
        flag.value = false
    }
}
