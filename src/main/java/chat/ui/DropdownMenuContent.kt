package chat.ui

import Q.h0_2
import Q.r_2
import R0.d_2
import androidx.compose.ui.platform.Y_2
import ui.frameclock.b0_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import r0.h_2

/**
 * Four menu rows, copy, resource, reply and forward, each 100 by 30 and split by three 1-dp lines.
 */
private class DropdownMenuContent(
    private val menuFlag: b0_2<Boolean>,
    private val visibleFlag: b0_2<Boolean>,
    private val onConfirm: () -> Unit,
    private val position: Int,
    private val onDismiss: () -> Unit,
    private val clipboard: Y_2,
    private val text: String
) {
    fun MenuContent(scope: r_2, composer: m_2, changed: Int) {
        // Skips only when bit 0x10 is set and bits 0x1 and 0x40 are clear.
        if ((changed and 0x51) == 0x10 && composer.k()) {
            composer.K()
            return
        }
        if (o_2.K()) {
            o_2.V(
                1586349470,
                changed,
                -1,
                "com.example.module.lecture.ui.newChatScreen.ReceiveChatMsg.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:641)"
            )
        }

        // Copy item
        val modifier1 = h0_2.t(
            h_2.B,
            d1.h_2.j(100f),
            d1.h_2.j(30f)
        )
        // This lambda is built fresh on every call, unlike the three cached ones below. It copies
        // the text before hiding the menu.
        val handler1 = {
            clipboard.b(d_2(text.toString()))
            setVisibleFlag(menuFlag, false)
        }
        a0.c_2.b(
            handler1,
            modifier1,
            false,
            null,
            null,
            ChatComponentSingletons.instance.getCopyMenuItem(),
            composer,
            196656,
            28
        )
        a0.H_2.a(
            h0_2.n(h_2.B, 0f, 1, null),
            w0.I0_2.c(4293848814L),
            d1.h_2.j(1f),
            0f,
            composer,
            0x1b6,
            8
        )

        val modifier2 = h0_2.t(
            h_2.B,
            d1.h_2.j(100f),
            d1.h_2.j(30f)
        )
        composer.z(511388516)
        // A new handler is made when either flag changes, or none is stored yet.
        val key2 = composer.R(menuFlag) or composer.R(visibleFlag)
        var handler2 = composer.A()
        if (key2 || handler2 == m_2.a.a()) {
            // The menu is hidden before visibleFlag turns on, so the two never show together.
            handler2 = {
                setVisibleFlag(menuFlag, false)
                visibleFlag.setValue(true)
            }
            composer.q(handler2)
        }
        composer.Q()
        a0.c_2.b(
            handler2 as () -> Unit,
            modifier2,
            false,
            null,
            null,
            ChatComponentSingletons.instance.getResourceMenuItem(),
            composer,
            196656,
            28
        )
        a0.H_2.a(
            h0_2.n(h_2.B, 0f, 1, null),
            w0.I0_2.c(4293848814L),
            d1.h_2.j(1f),
            0f,
            composer,
            0x1b6,
            8
        )

        val modifier3 = h0_2.t(
            h_2.B,
            d1.h_2.j(100f),
            d1.h_2.j(30f)
        )
        composer.z(511388516)
        // A new handler is made when onConfirm or menuFlag changes, or none is stored yet.
        val key3 = composer.R(onConfirm) or composer.R(menuFlag)
        var handler3 = composer.A()
        if (key3 || handler3 == m_2.a.a()) {
            // onConfirm runs before the menu is hidden.
            handler3 = {
                onConfirm()
                setVisibleFlag(menuFlag, false)
            }
            composer.q(handler3)
        }
        composer.Q()
        a0.c_2.b(
            handler3 as () -> Unit,
            modifier3,
            false,
            null,
            null,
            ChatComponentSingletons.instance.getReplyMenuItem(),
            composer,
            196656,
            28
        )
        a0.H_2.a(
            h0_2.n(h_2.B, 0f, 1, null),
            w0.I0_2.c(4293848814L),
            d1.h_2.j(1f),
            0f,
            composer,
            0x1b6,
            8
        )

        val modifier4 = h0_2.t(
            h_2.B,
            d1.h_2.j(100f),
            d1.h_2.j(30f)
        )
        composer.z(511388516)
        // A new handler is made when menuFlag or onDismiss changes, or none is stored yet.
        val key4 = composer.R(menuFlag) or composer.R(onDismiss)
        var handler4 = composer.A()
        if (key4 || handler4 == m_2.a.a()) {
            // The menu is hidden before onDismiss runs, the reverse of the reply row.
            handler4 = {
                setVisibleFlag(menuFlag, false)
                onDismiss()
            }
            composer.q(handler4)
        }
        composer.Q()
        a0.c_2.b(
            handler4 as () -> Unit,
            modifier4,
            false,
            null,
            null,
            ChatComponentSingletons.instance.getForwardMenuItem(),
            composer,
            196656,
            28
        )

        if (o_2.K()) {
            o_2.U()
        }
    }
}
