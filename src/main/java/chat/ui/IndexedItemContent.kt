/*
 * Composes one row of an indexed list. It reads items[index] and keeps a click lambda that calls
 * onItemClick(index) in the composer's slot. It then passes the item, that lambda and whether
 * index equals selectedIndex to ShowPreviewLabel. Dirty bits from scope, index and item decide
 * when the composer may return early.
 */
package chat.ui

import R.f_2
import ui.frameclock.m_2
import ui.frameclock.o_2

private class IndexedItemContent(
    private val items: List<String>,
    private val onItemClick: (Int) -> Unit,
    private val offset: Int,
    private val selectedIndex: Int?
) {
    fun content(
        scope: f_2,
        index: Int,
        composer: m_2,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 0xE) == 0) {
            dirty = changed or if (composer.R(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.d(index)) 32 else 16
        }
        // This needs bit 0x80 from the caller. Scope and index alone add 2 or 4 and 16 or 32, so,
        // for example, 2|16 = 0x12 masks to 0x12 and never to 0x92.
        if ((dirty and 0x2DB) == 0x92 && composer.k()) {
            composer.K()
            return
        }
        if (o_2.K()) {
            o_2.V(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
            )
        }
        // An index outside items throws IndexOutOfBoundsException before anything is drawn.
        val item = items.get(index)
        val dirty2 = dirty and 0x7E
        val item2 = item
        composer.z(1689459720)
        var dirty3 = if ((dirty and 0x70) == 0) dirty2 or (if (composer.d(index)) 32 else 16) else dirty2
        dirty3 = dirty3 or if (composer.R(item2)) 256 else 128
        if ((dirty3 and 0x16D1) == 1168 && composer.k()) {
            composer.K()
        } else {
            val i = index
            composer.z(511388516)
            val cacheChanged = composer.R(onItemClick) or composer.R(i)
            var value: Any? = composer.A()
            // The lambda is rebuilt when either cache key changed or the slot holds m_2.a.a();
            // otherwise the stored lambda is reused.
            if (cacheChanged || value == m_2.a.a()) {
                value = { onItemClick(index) }
                composer.q(value)
            }
            composer.Q()
            // A null selectedIndex marks no row as selected.
            val isSelected = selectedIndex != null && selectedIndex == index
            // Example: the item bit 256 gives (256 shr 6) and 0xE = 4, and bit 128 gives 2.
            ShowPreviewLabel(item2, value as () -> Unit, isSelected, composer, (dirty3 shr 6) and 0xE)
        }
        composer.Q()
        if (o_2.K()) {
            o_2.U()
        }
    }
}
