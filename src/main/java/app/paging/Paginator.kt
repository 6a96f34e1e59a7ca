package app.paging

/**
 * Loads pages one key at a time: each [loadNextItems] requests the current key, reports the
 * loading flag around the request, and on success advances the key with [getNextKey].
 * A call made while a request is running is ignored.
 */
class Paginator<Key, Item>(
    private val initialKey: Key,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val loadData: suspend (nextKey: Key) -> Result<Item>,
    private val getNextKey: suspend (Item) -> Key,
    private val onError: suspend (Throwable?) -> Unit,
    private val onSuccess: suspend (items: Item, newKey: Key) -> Unit
) {
    private var currentKey = initialKey
    private var isMakingRequest = false

    suspend fun loadNextItems() {
        if (isMakingRequest) return
        isMakingRequest = true
        onLoadingChanged(true)
        val result = try {
            loadData(currentKey)
        } catch (e: Throwable) {
            isMakingRequest = false
            onLoadingChanged(false)
            throw e
        }
        isMakingRequest = false
        val items = result.getOrElse {
            onError(it)
            onLoadingChanged(false)
            return
        }
        currentKey = getNextKey(items)
        onSuccess(items, currentKey)
        onLoadingChanged(false)
    }

    fun resetKey() {
        currentKey = initialKey
    }
}
