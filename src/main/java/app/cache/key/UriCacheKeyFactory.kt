/*
 * Keys URIs by their string form, adding a configuration key for Android resource URIs.
 */
package app.cache.key

import coil.request.Options as LoadOptions
import util.ConfigUtils
import android.content.ContentResolver
import android.net.Uri

/**
 * A [CacheKeyFactory] for [Uri]s.
 */
class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    override fun generateKey(data: Uri, options: LoadOptions): String {
        // Resource URIs can resolve to different content per configuration, such as locale or
        // density, so the key carries it.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configurationKey =
                ConfigUtils.configurationKey(options.context.resources.configuration)
            "$data-$configurationKey"
        } else {
            data.toString()
        }
    }
}
