/*
 * Draws the list entry at a given index as a ChatChannelItem and wires its click to onItemClick
 * with that entry. render first folds checks on scope and index into the changed bits, then either
 * skips through composer.K() or reads items[index] and builds the item.
 */
package recentchat

import chat.ui.ChatChannelItem
import ui.frameclock.m_2
import ui.frameclock.o_2

class ListItemsContent(
    private val items: List<ChannelUiList?>,
    private val userType: String,
    private val outerChanged: Int,
    private val onItemClick: (ChannelUiList?) -> Unit,
) : (R.f_2, Int, m_2, Int) -> Unit {
    override fun invoke(
        scope: R.f_2,
        index: Int,
        composer: m_2,
        changed: Int,
    ) {
        render(scope, index, composer, changed)
    }

    fun render(
        scope: R.f_2,
        index: Int,
        composer: m_2,
        changed: Int,
    ) {
        var dirty: Int
        // When bits 1 to 3 of changed are empty, 0b0100 or 0b0010 is added from R(scope), and
        // d(index) does the same for bits 4 to 6.
        dirty =
            if ((changed and 0b1110) == 0) {
                changed or (if (composer.R(scope)) 0b0100 else 0b0010)
            } else {
                changed
            }
        if ((changed and 0b1110000) == 0) {
            dirty = dirty or (if (composer.d(index)) 0b00100000 else 0b00010000)
        }
        // Changed 128 with both checks false gives 146, which matches and may skip; changed 0
        // gives 18 and always draws.
        if ((dirty and 0b1011011011) == 0b10010010 && composer.k()) {
            composer.K()
        } else {
            if (o_2.K()) {
                o_2.V(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                )
            }
            // index must be below items.size, and CourseGroupList passes list.size as the count.
            val item: ChannelUiList? = items[index]
            ChatChannelItem(
                chatItemList = item,
                onChannelItemClick = ItemClickCallback(onItemClick, item),
                isCourseGrp = if (item?.channelType == "course_group") true else false,
                isChat = true,
                recentMsg = item?.recentMsg,
                sender = item?.recentMsgSender,
                userType = userType,
                isSearch = false,
                fileName = item?.fileName,
                composer,
                0xC08 or ((outerChanged shl 12) and 0x380000),
                128,
            )
            if (o_2.K()) {
                o_2.U()
            }
        }
    }
}
