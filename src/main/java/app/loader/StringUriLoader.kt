/*
 * Parses any string into a Uri without validating it, so this converter never returns null.
 */
package app.loader

import android.net.Uri
import coil.request.Options as LoadOptions

class StringUriLoader: Converter<String, Uri> {
    override fun convert(data: String, options: LoadOptions): Uri {
        return Uri.parse(data)
    }
}
