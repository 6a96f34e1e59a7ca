/*
 * Hands value to callback unchanged, once, on the calling thread.
 */
package app.announcement.compose

fun StringCallbackAdapter(callback: (String) -> Unit, value: String) {
    callback(value)
}
