/*
 * Maps an index to typeOf(items[index]); an index outside items throws.
 */
package recentchat

class ItemKeyProvider(
    private val typeOf: (Any?) -> Any?,
    private val items: List<ChannelUiList?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyAt(index)

    fun keyAt(index: Int): Any? = typeOf(items[index])
}
