// Stand-in for the Stream chat SDK's error value (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.errors

open class ChatError(val message: String? = null, val cause: Throwable? = null) {
    override fun toString(): String = "ChatError(message=$message, cause=$cause)"
}
