// Stand-in for the Stream chat SDK's Disposable (the SDK is not served): ends a subscription.
package io.getstream.chat.android.client.utils

fun interface Disposable {
    fun dispose()
}
