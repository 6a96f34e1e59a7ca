package chat.ui

import Jh.A_2
import O0.h_2
import R.f_2
import Xh.q_2
import Y5.ResourceIds
import ui.frameclock.m_2

// First section header item of the profile view list
object ProfileViewItemOne : q_2<f_2, m_2, Int, A_2> {
    /**
     * The item and changed arguments are unused. Only the title resource decides the output.
     */
    override fun invoke(item: f_2, composer: m_2, changed: Int): A_2 {
        SectionHeader(h_2.c(ResourceIds.firstSectionTitle, composer, 0), composer, 0)
        return A_2.a
    }
}
