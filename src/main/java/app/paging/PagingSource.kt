/*
 * Drives key-based pagination: loadNextItems requests the current key, advances it via getNextKey
 * on success and reports through callbacks, with onLoadUpdated set true then false around every
 * attempt. resetKey restarts from initialKey.
 */
package app.paging

class PagingSource<Key, Item>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextPage: Key) -> Result<Item>,
    private val getNextKey: suspend (Item) -> Key,
    private val onError: suspend (Throwable) -> Unit,
    private val onSuccess: suspend (items: Item, newKey: Key) -> Unit
) {

    private var currentKey = initialKey
    private var loadInProgress = false

    /**
     * Loads the page for the current key, unless a load is already running.
     */
    suspend fun loadNextItems() {
        if (loadInProgress) {
            return
        }
        loadInProgress = true
        onLoadUpdated(true)

        val result = try {
            onRequest(currentKey)
        } catch (e: Throwable) {
            // Cleared before rethrowing so a later call is not blocked forever.
            loadInProgress = false
            onLoadUpdated(false)
            throw e
        }
        loadInProgress = false
        val error = result.exceptionOrNull()
        if (error != null) {
            onError(error)
            onLoadUpdated(false)
            return
        }
        val items = result.getOrThrow()
        // Set before onSuccess so it gets the advanced key; a failed result leaves the key
        // unchanged, so the same page is retried.
        currentKey = getNextKey(items)
        onSuccess(items, currentKey)
        onLoadUpdated(false)
    }

    fun resetKey() {
        currentKey = initialKey
    }


}
