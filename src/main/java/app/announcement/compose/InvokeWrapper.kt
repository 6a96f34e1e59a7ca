/*
 * Runs callback exactly once on the calling thread, with nothing around it.
 */
package app.announcement.compose

fun InvokeWrapper(callback: () -> Unit) {
    callback()
}
