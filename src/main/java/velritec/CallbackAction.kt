/*
 * Adapts onClick to a_2<A_2>. Each invoke calls onClick once and returns A_2.a.
 */
package velritec

import Jh.A_2
import Xh.a_2

internal class CallbackAction(
    private val onClick: a_2<A_2>
) : a_2<A_2> {
    override fun invoke(): A_2 {
        onClick.invoke()
        return A_2.a
    }
}
