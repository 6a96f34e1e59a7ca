/*
 * Draws an element through c0_2.a with the arrow icon from RecentChatSingletons and a callback
 * that wraps onClick. render skips all drawing when the changed bits and composer.k() allow it,
 * and the o_2.V and o_2.U calls run only while o_2.K() is true.
 */
package recentchat

import a0.c0_2
import ui.frameclock.m_2
import ui.frameclock.o_2

internal class ChatItemContent(
    private val onClick: () -> Unit,
) : (m_2, Int) -> Unit {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        render(composer, changed)
    }

    fun render(
        composer: m_2,
        changed: Int,
    ) {
        // Bit 2 is ignored here, so changed 2 or 6 may skip, while any value with bit 0 or bit 3
        // set always draws.
        if ((changed and 0b1011) == 0b0010 && composer.k()) {
            composer.K()
        } else {
            if (o_2.K()) {
                o_2.V(
                    -1351863230,
                    changed,
                    -1,
                    "com.zalvario.module.lecture.ui.newChatScreen.recentChat.RecentChatScreens.<anonymous>.<anonymous>.<anonymous> (RecentChatScreens.kt:196)",
                )
            }
            // Reuses the remembered callback until onClick changes.
            composer.z(1157296644)
            val keyChanged = composer.R(onClick)
            var callback = composer.A()
            // The InvokeCallback is replaced only when R reports a new onClick or A returns the
            // m_2.a.a() value; otherwise c0_2.a gets the stored object.
            if (keyChanged || callback == m_2.a.a()) {
                callback = InvokeCallback(onClick)
                composer.q(callback)
            }
            composer.Q()
            c0_2.a(
                callback as () -> Unit,
                null,
                false,
                null,
                RecentChatSingletons.INSTANCE.getArrowIcon(),
                composer,
                24576,
                14,
            )
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}
