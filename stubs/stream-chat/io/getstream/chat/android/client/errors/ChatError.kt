// Stand-in for the Stream chat SDK's error value (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.errors

// The cause is left out of the error's serialized form (the app logs results as JSON; a Throwable does not serialize on the JVM).
open class ChatError(val message: String? = null, @Transient val cause: Throwable? = null) {
    override fun toString(): String = "ChatError(message=$message, cause=$cause)"
}
