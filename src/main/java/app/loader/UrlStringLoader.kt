package app.loader

import Fj.v_2
import options.LoadOptions

class UrlStringLoader : Converter<v_2, String> {
    /**
     * Never returns null, although the interface allows it.
     */
    override fun convert(data: v_2, options: LoadOptions): String {
        return data.toString()
    }
}
