package imageverify

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ToggleFlowCollector(
    private val menuState: MutableState<Boolean>
) : FlowCollector<P.j_2> {
    /**
     * Every other value leaves the menu state exactly as it was.
     */
    override suspend fun emit(value: P.j_2) {
        // Flip the menu on each interaction of the matching kind
        if (value is P.q_2) {
            setMenuExpanded(menuState, !isMenuExpanded(menuState))
        }
    }
}
