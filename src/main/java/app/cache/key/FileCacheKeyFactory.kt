/*
 * Keys files by path, optionally with modification time.
 */
package app.cache.key

import coil.request.Options as LoadOptions
import java.io.File

/**
 * A [CacheKeyFactory] for [File]s.
 */
class FileCacheKeyFactory(
    private val addLastModifiedToFileCacheKey: Boolean,
) : CacheKeyFactory<File> {

    /**
     * With the flag on, /a.png modified at 1000 keys as "/a.png:1000".
     */
    override fun generateKey(data: File, options: LoadOptions) =
        if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
}
