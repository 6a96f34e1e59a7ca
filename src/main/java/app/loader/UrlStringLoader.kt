/*
 * Turns an OkHttp URL back into its string form for the loader.
 */
package app.loader

import okhttp3.HttpUrl as v_2
import coil.request.Options as LoadOptions

class UrlStringLoader : Converter<v_2, String> {
    override fun convert(data: v_2, options: LoadOptions): String {
        return data.toString()
    }
}
