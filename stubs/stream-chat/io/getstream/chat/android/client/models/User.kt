// Stand-in for the Stream chat SDK's user model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

data class User(
    var id: String = "",
    var name: String = "",
    var image: String = "",
    var role: String = "",
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    /** The extra-data value under [key], or [default] when it is missing or of another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getExtraValue(key: String, default: T): T = (extraData[key] as? T) ?: default
}
