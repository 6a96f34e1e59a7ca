package app.cache.key

import coil.request.Options as LoadOptions

/**
 * Builds a cache key for data of type [T].
 */
interface CacheKeyFactory<T : Any> {

    /**
     * Implementations may ignore options; the file factory ignores them entirely.
     */
    fun generateKey(data: T, options: LoadOptions): String
}
