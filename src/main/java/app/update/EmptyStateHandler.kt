package app.update

import app.ui.base.DefaultViewModel

/**
 * Shared no-op binder; invoke forwards to applyState, which ignores the state.
 */
object EmptyStateHandler : (DefaultViewModel) -> Unit {
    fun applyState(state: DefaultViewModel) {
        // This dialog has no state to bind
    }

    override fun invoke(viewModelState: DefaultViewModel) = applyState(viewModelState)
}
