package chat.ui

import Jh.A_2
import R.f_2
import Xh.q_2
import ui.frameclock.m_2

// Cached composable lambdas for the profile view list headers
@Suppress("UNCHECKED_CAST")
object ProfileViewComposables {
    /**
     * Both lambdas are built once when the object initialises. Each is shared across uses under
     * its own distinct numeric key.
     */
    val lambda1: q_2<f_2, m_2, Int, A_2> =
        n0.c_2.c(1760587683, false, ProfileViewItemOne) as q_2<f_2, m_2, Int, A_2>
    val lambda2: q_2<f_2, m_2, Int, A_2> =
        n0.c_2.c(-1691377621, false, ProfileViewItemTwo) as q_2<f_2, m_2, Int, A_2>
}
