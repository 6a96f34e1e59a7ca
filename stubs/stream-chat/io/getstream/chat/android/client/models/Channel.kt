// Stand-in for the Stream chat SDK's channel model (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.models

data class Channel(
    var id: String = "",
    var type: String = "",
    var name: String = "",
    var extraData: MutableMap<String, Any> = mutableMapOf(),
) {
    val cid: String get() = "$type:$id"
}
