package chat.ui

import P0.u_2
import P0.w_2

internal class NotificationCountSemantics (
    private val count: Int
) : Function1<w_2, Unit> {
    override operator fun invoke(p1: w_2) = applyDescription(p1)

    private fun applyDescription(semantics: w_2) {
        // Count 5 yields "5 new notifications"; zero and negatives are not special-cased.
        u_2.O(semantics, "${count} new notifications")
    }
}
