package chat.ui

import discussion.EditChat
import ui.frameclock.b0_2
import ui.frameclock.m_2
import ui.frameclock.o_2

private class ConfirmDialogContent(
    private val visible: b0_2<Boolean>,
    private val onConfirm: ()->Unit,
    private val flags: Int,
    private val onUpdate: (String) -> Unit,
    private val text: String,
    private val bits: Int
): Function2<m_2, Int, Unit> {

    override operator fun invoke(p1: m_2, p2: Int) = content(p1, p2)

    private fun content(m: m_2, i: Int) {
        if ((i and 0xb) == 2 && m.k()) {
            m.K()
        } else {
            if (o_2.K()) {
                o_2.V(848022533, i, -1, "com.example.module.lecture.ui.newChatScreen.SendChatMsg.<anonymous>.<anonymous>.<anonymous> (ChatComponent.kt:857)")
            }

            // Remembered action, rebuilt when the state or the callback changes
            m.z(511388516)
            val z = m.R(visible) or m.R(onConfirm)
            var o = m.A()
            // A previously stored action is kept unless z is true or o equals m_2.a.a().
            if (z || o == m_2.a.a()) {
                o = HideDialogThenConfirm(
                    visible = visible,
                    onConfirm = onConfirm
                )
                m.q(o)
            }
            m.Q()
            EditChat(
                o as () -> Unit,
                onUpdate,
                text,
                m,
                (((flags shr 24) and 0x70) or (((bits) shl 3) and 0x380))
            )
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}
